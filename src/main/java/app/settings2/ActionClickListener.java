/*
 * Routes taps from the settings header. Type 0 reports a today-goal setting click to the host's
 * listener; any other type opens the paywall.
 */
package app.settings2;

import android.view.View;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import app.ownerbinding.PaywallView;
import app.settings.SettingsActionHandler;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Action code fixed at construction. Only 0 has its own branch, and every other value falls
     * through to the paywall.
     */
    public final int type;

    public final CountdownView host;

    public ActionClickListener(CountdownView host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int index = this.type;

        switch (index) {
            case 0:
                // The listener is read at click time, so a handler set on the host after
                // construction is used. With none set, the tap does nothing.
                SettingsActionHandler handler = this.host.listener;
                if (handler != null) {
                    handler.handleSettingClick(WTEnumUtils.WTSettingType.WTSettingTypeTodayGoal);
                }
                break;
            default:
                PaywallView.show();
                break;
        }
    }

}
