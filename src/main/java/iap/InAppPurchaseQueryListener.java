/*
 * Drives a chain of Play Billing queries for a WTIAPManager. A product-details response with
 * isStart true stores the in-app details and asks the manager for the next product query. With
 * isStart false it stores the subscription details and queries "subs" purchases with a new
 * listener. That purchase response re-handles each purchase, then queries "inapp" purchases
 * through a PurchasesUpdateListener. The same class also serves a time picker, writing the picked
 * time into a TimeInputView; the cast in each callback throws ClassCastException if the target is
 * the wrong kind.
 */
package iap;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;

import java.util.List;

import app.ui.ThreadUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import tasks.DeferredAction;

import app.ime.TimeInputView;

// Shared callback: the target is a WTIAPManager for billing results or a TimeInputView for time picks.
public final class InAppPurchaseQueryListener
        implements PurchasesResponseListener, ProductDetailsResponseListener, WTPickerTimeView.OnTimeChangedListener {

    /**
     * Typed as Object because it holds either a WTIAPManager or a TimeInputView.
     */
    public final Object iapManager;
    /**
     * For billing it selects the in-app versus subscription phase; for the picker it selects the
     * start versus end field.
     */
    public final boolean isStart;

    public InAppPurchaseQueryListener(Object iapManager, boolean isStart) {
        this.iapManager = iapManager;
        this.isStart = isStart;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        WTIAPManager manager = (WTIAPManager) this.iapManager;
        manager.getClass();
        if (result.getResponseCode() == 0) {
            // Response code 0 is OK. The stored yearly flag is cleared before the returned
            // subscription purchases are re-handled, so only purchases handled in this pass can
            // set it again.
            WTStorageHelper.putBoolean(false,
                    WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly);
            for (Purchase p : (List<Purchase>) purchases) {
                manager.handlePurchase(p, false);
            }
        }
        // The "inapp" purchase query runs whatever the subscription result was, and isStart is
        // passed on as the completion-notify flag.
        BillingClient client = manager.billingClient;
        QueryPurchasesParams.Builder reqBuilder = QueryPurchasesParams.newBuilder();
        reqBuilder.setProductType("inapp");
        QueryPurchasesParams queryParams = reqBuilder.build();
        client.queryPurchasesAsync(queryParams, new PurchasesUpdateListener(manager, this.isStart));
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List details) {
        WTIAPManager manager = (WTIAPManager) this.iapManager;
        manager.getClass();
        // The app data sees every result, success or failure, before any branching.
        WTAppData.getInstance().updateIapState(result);

        if (result.getResponseCode() == 0) {
            if (this.isStart) {
                manager.inAppDetails = details;
                manager.queryProductDetails(false);
            } else {
                manager.subscriptionDetails = details;
                BillingClient client = manager.billingClient;
                QueryPurchasesParams.Builder reqBuilder = QueryPurchasesParams.newBuilder();
                reqBuilder.setProductType("subs");
                QueryPurchasesParams queryParams = reqBuilder.build();
                client.queryPurchasesAsync(queryParams, new InAppPurchaseQueryListener(manager, false));
            }
        } else {
            String msg;
            // -2 and 12 are the billing codes for an unsupported feature and a network error; all
            // other codes are logged by number.
            if (result.getResponseCode() == -2) {
                msg = "The requested feature is not supported by the Play Store on the current device.";
                Log.e(WTIAPManager.TAG, msg);
            } else if (result.getResponseCode() == 12) {
                msg = "Network error.";
                Log.e(WTIAPManager.TAG, msg);
            } else {
                msg = "Error code: " + result.getResponseCode();
                Log.e(WTIAPManager.TAG, msg);
            }
            // Retry after 5 seconds.
            DeferredAction action = new DeferredAction(1, manager, this.isStart);
            ThreadUtils.runDelayed(action, 5.0f);
        }
    }

    @Override
    public final void onTimeChanged(long timeMillis) {
        TimeInputView view = (TimeInputView) this.iapManager;
        String time = DateUtils.formatTimeOfDay(timeMillis);
        if (this.isStart) {
            view.startTime = time;
            view.startTimeCell.setText(time);
            // The text colour is reset so a picked value no longer shows in the placeholder style.
            view.startTimeCell.setTextColor(view.getContext().getColor(R.color.text_input));
        } else {
            view.endTime = time;
            view.endTimeCell.setText(time);
            view.endTimeCell.setTextColor(view.getContext().getColor(R.color.text_input));
        }
    }
}
