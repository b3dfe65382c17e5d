package iap;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;

// Connection callback of the billing client started on the first activity: once connected, the product
// details are queried (in-app first, then subscriptions, then the owned purchases).
public final class BillingConnectionListener implements BillingClientStateListener {
    public final WTIAPManager iapManager;

    public BillingConnectionListener(WTIAPManager iapManager) {
        this.iapManager = iapManager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        WTAppData.getInstance().updateIapState(result);
        if (result.getResponseCode() == 0) {
            this.iapManager.queryProductDetails(true);
        } else {
            Log.e(WTIAPManager.TAG, "Billing setup failed: " + result.getResponseCode());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.e(WTIAPManager.TAG, "Billing service disconnected");
    }
}
