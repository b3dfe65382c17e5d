package billing;

// Type of a holder of the IAP manager (iap.IapManagerHolder).
public interface IapManagerCallback {
}
