package callbacks;

import com.lanratix.brirora.model.iap.WTIAPManager;

// Posted to the main thread after WeChat Pay reported a paid order: tells the waiting callback.
public final class NotifyPurchaseSuccess implements Runnable {
    public final WTIAPManager.ProductId productId;
    public final WTIAPManager.PurchaseCallback callback;

    public NotifyPurchaseSuccess(WTIAPManager.ProductId productId, WTIAPManager.PurchaseCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
