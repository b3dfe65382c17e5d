/*
 * Carries a product-query result to a callback as a Runnable, so it can be posted to another
 * thread.
 */
package iap;

import com.lanratix.brirora.common.model.iap.WTIAPManager;

public final class PurchaseCallbackRunnable implements Runnable {

    public final WTIAPManager.ProductQueryCallback callback;
    public final boolean success;

    public PurchaseCallbackRunnable(WTIAPManager.ProductQueryCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        WTIAPManager.ProductQueryCallback callback = this.callback;
        // The callback may be null when nothing was waiting; then the run does nothing.
        if (callback != null) {
            callback.onProductsQueried(this.success);
        }
    }
}
