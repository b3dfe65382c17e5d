/*
 * Serves two unrelated callbacks for the home activity. A failed consent-info update only logs the
 * error code and message; a tap on a drink in the history list opens that drink's records popup.
 */
package app.home.callbacks;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

// 同意信息更新失败
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        adi.ADIAdapter.WTADIAdapterListener {
    public final WTHomeActivity activity;

    public ConsentErrorListener(WTHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("WTHomeActivity", "[Consent] " + formError.getErrorCode() + ": " + formError.getMessage());
    }

    // 历史页“喝得更多”列表：点一种饮料，看它的记录
    @Override
    public final void onItemClick(com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData drinkData) {
        activity.showRecordsPopup(drinkData, false);
    }
}
