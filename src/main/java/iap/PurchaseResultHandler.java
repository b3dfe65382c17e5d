/*
 * Handles the billing acknowledgement of one purchase. On success it records the entitlement,
 * yearly or lifetime, in storage and, if shouldRefresh is set, tells the manager the purchase
 * succeeded. On failure it reports an error only when shouldRefresh is set, so background
 * re-checks stay silent.
 */
package iap;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;

public final class PurchaseResultHandler implements AcknowledgePurchaseResponseListener {
    public final WTIAPManager iapManager;
    public final Purchase purchase;
    public final WTIAPManager.ProductId productId;
    public final boolean shouldRefresh;

    public PurchaseResultHandler(WTIAPManager manager, Purchase purchase,
                                 WTIAPManager.ProductId productId, boolean shouldRefresh) {
        this.iapManager = manager;
        this.purchase = purchase;
        this.productId = productId;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        WTIAPManager manager = this.iapManager;
        manager.getClass();

        // Response code 0 is the billing OK code; every other code counts as a failure.
        boolean success = result.getResponseCode() == 0;
        if (success) {
            Log.e(WTIAPManager.TAG, "getSignature: " + this.purchase.getSignature());

            // Any product that isYearly rejects is stored as a lifetime purchase.
            if (WTIAPManager.isYearly(this.productId)) {
                WTIAPManager.markYearlyPurchased();
            } else {
                WTStorageHelper.putBoolean(true,
                        WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
            }

            // shouldRefresh marks an acknowledgement the user is waiting on; without it storage
            // changes but no success notification is sent.
            if (this.shouldRefresh) {
                manager.notifyPurchaseSuccess(this.productId);
            }
        } else if (this.shouldRefresh) {
            manager.notifyError(false, false);
        }
    }
}
