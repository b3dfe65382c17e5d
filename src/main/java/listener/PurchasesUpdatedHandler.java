/*
 * Handles purchase updates from the billing client. For kind 5, target must be a WTIAPManager or
 * the cast fails. The app's IAP state is updated from every result first; then each purchase of a
 * successful result goes to handlePurchase, or else the manager is told of the failure. Any other
 * kind ignores the update.
 */
package listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;

import java.util.List;

// Purchase updates of the billing client; `kind` selects the body (5: hand the purchases to the IAP manager).
public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public final Object target;
    public final int kind;

    public PurchasesUpdatedHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        switch (this.kind) {
            case 5:
                WTIAPManager manager = (WTIAPManager) this.target;
                WTAppData.getInstance().updateIapState(result);
                int responseCode = result.getResponseCode();
                // Code 0 is BillingResponseCode.OK. An OK result with a null purchase list also
                // goes to notifyError, whose two flags mark USER_CANCELED (1) and
                // ITEM_ALREADY_OWNED (7).
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        manager.handlePurchase(purchase, true);
                    }
                } else {
                    manager.notifyError(responseCode == 1, responseCode == 7);
                }
                break;
            default:
                break;
        }
    }
}
