/*
 * Copies the result of a successful consent-info update into app data and starts the ad manager
 * only when ads may be requested. It defines nothing else for the drink-list callback it also
 * implements.
 */
package app.home.callbacks;

import com.google.android.ump.ConsentInformation;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import ads.AdManager;

// 同意信息更新成功；也是提醒权限弹窗的宿主
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        app.drink.list.LannoRoAdapter.DrinkCallback {
    public final WTHomeActivity activity;

    public ConsentUpdateListener(WTHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation information = activity.consentInformation;
        WTAppData.getInstance().canRequestAds = information.canRequestAds();
        // When ads are not allowed, only the stored false flag changes and ads stay uninitialised.
        if (information.canRequestAds()) {
            AdManager.instance.initAds();
        }
    }
}
