package callbacks;

import com.lanratix.brirora.common.model.iap.WTIAPManager;

// Runnable posted to the main thread; `kind` selects the body (3: tell the purchase callback that the purchase failed).
public final class PurchaseResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PurchaseResultTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                WTIAPManager.PurchaseCallback callback = (WTIAPManager.PurchaseCallback) this.target;
                if (callback != null) {
                    callback.onPurchaseError((String) this.value);
                }
                break;
            default:
                break;
        }
    }
}
