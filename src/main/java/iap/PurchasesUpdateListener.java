/*
 * Finishes a purchase refresh. It re-handles each purchase from an OK response. When
 * notifyOnComplete is set it posts the pro status to the manager's pending query callback on the
 * main thread, clears that callback and broadcasts a purchase success if the user is pro.
 */
package iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;

import java.lang.ref.Reference;
import java.util.List;

import app.ui.ThreadUtils;

import com.android.billingclient.api.PurchasesResponseListener;

public final class PurchasesUpdateListener implements PurchasesResponseListener {
    public final WTIAPManager iapManager;
    public final boolean notifyOnComplete;

    public PurchasesUpdateListener(WTIAPManager iapManager, boolean notifyOnComplete) {
        this.iapManager = iapManager;
        this.notifyOnComplete = notifyOnComplete;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        WTIAPManager manager = this.iapManager;
        manager.getClass();

        if (result.getResponseCode() == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                manager.handlePurchase(purchase, false);
            }
        }

        // Without the notify flag the refresh updates state only; any pending callback stays in
        // place for a later pass.
        if (!this.notifyOnComplete) {
            return;
        }

        boolean isPro = WTIAPManager.isProUser();

        Reference callbackRef = manager.pendingQueryCallback;
        if (callbackRef != null) {
            // get() returns null once the referenced callback has been cleared; the runnable then
            // does nothing.
            WTIAPManager.ProductQueryCallback callback = (WTIAPManager.ProductQueryCallback) callbackRef.get();
            PurchaseCallbackRunnable runnable = new PurchaseCallbackRunnable(callback, isPro);
            ThreadUtils.runOnMainThread(runnable);
        }

        // Cleared after posting so a waiting callback fires at most once per query.
        manager.pendingQueryCallback = null;

        // isPro is read after every purchase has been handled, so it includes purchases from this
        // response.
        if (isPro) {
            WTBroadcast.instance.dispatch(
                    WTBroadcast.Action.IapPurchaseSuccess, null);
        }
    }
}
