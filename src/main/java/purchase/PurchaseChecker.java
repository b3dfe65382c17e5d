package purchase;

import com.lanratix.brirora.model.iap.WTIAPManager;

// Result of a purchase check against the own server.
public final class PurchaseChecker {
    public interface Callback extends WTIAPManager.PurchaseCallback {
    }
}
