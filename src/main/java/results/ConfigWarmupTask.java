package results;

import com.lanratix.brirora.common.model.iap.WTIAPManager;

// Runnable posted to the main thread; `kind` selects the body (7: tell the purchase callback that a product was bought).
public final class ConfigWarmupTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ConfigWarmupTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                WTIAPManager.PurchaseCallback callback = (WTIAPManager.PurchaseCallback) this.target;
                if (callback != null) {
                    callback.onPurchaseSuccess();
                }
                break;
            default:
                break;
        }
    }
}
