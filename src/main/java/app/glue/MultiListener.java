/*
 * Routes several callbacks through one object whose kind picks the behaviour. Network errors only
 * log, ad completion does nothing, and an option pick either sets the profile's language and
 * applies its locale or sets the profile's unit and broadcasts the change.
 */
package app.glue;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import ads.AdManager;
import dialog.DialogController;

import java.util.Locale;

// Shared listener: the WeChat token request's error (kind 13), the interstitial's end (kind 10)
// and the unit (11) and language (12) pickers of the settings.
public final class MultiListener implements
        AdManager.AdCallback,
        DialogController.OptionSelectedCallback, Response.ErrorListener {
    public final int kind;

    public MultiListener(int type) {
        this.kind = type;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("aaaa:", "error");
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onOptionSelected(int val) {
        // Case 11 still matches even though default is written first; every other kind, including
        // 12, falls to the language branch.
        switch (this.kind) {
            default:
                if (val < 0) {
                    return;
                }
                WTLanguageUtils.Language[] languages = WTLanguageUtils.languages;
                // Only indices 0 to 3 of the language table are accepted; negative or larger picks
                // leave the profile untouched.
                if (val >= 4) {
                    return;
                }
                WTLanguageUtils.Language selected = languages[val];
                WTProfileData profileData = WTProfileData.getInstance();
                profileData.language = selected;
                WTLanguageUtils.Language language = WTProfileData.getInstance().language;
                // The locale follows the stored language's ordinal, not the picked index; ordinal
                // 2, for instance, applies Simplified Chinese, and any unlisted ordinal falls back
                // to English.
                switch (language.ordinal()) {
                    case 1:
                        WTLanguageUtils.applyLocale(new Locale("ja"));
                        return;
                    case 2:
                        WTLanguageUtils.applyLocale(Locale.SIMPLIFIED_CHINESE);
                        return;
                    case 3:
                        WTLanguageUtils.applyLocale(Locale.TRADITIONAL_CHINESE);
                        return;
                    case 4:
                        // Follow the system locale
                        WTLanguageUtils.applyLocale(WTApplication.getInstance().getResources().getConfiguration().getLocales().get(0));
                        return;
                    default:
                        WTLanguageUtils.applyLocale(Locale.ENGLISH);
                        return;
                }

            case 11:
                // Unit picks must lie in 0 to 5; a pick of 3, for example, stores units[3] before
                // the broadcast.
                if (val < 0 || val >= 6) {
                    return;
                }
                WTProfileData.getInstance().unit = WTEnumUtils.units[val];
                // The broadcast lets listeners refresh for the new unit; the language branch sends
                // none.
                WTBroadcast.instance.dispatch(WTBroadcast.Action.UnitUpdate, null);
                return;
        }
    }
}
