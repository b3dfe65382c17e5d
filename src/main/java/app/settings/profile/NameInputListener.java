/*
 * Saves an edited profile name. The text is trimmed first, and a blank result is ignored, so this
 * listener never empties the stored name. Clicks and switch changes do nothing.
 */
package app.settings.profile;

import app.waterinput.WaterAmountCell;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

public final class NameInputListener implements WaterAmountCell.Callback {
    public final WTProfileActivity activity;

    public NameInputListener(WTProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked() {
    }

    @Override
    public final void onSwitched(boolean checked) {
    }

    @Override
    public final void onValueChanged(String text) {
        WTProfileActivity activity = this.activity;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        WTProfileData.getInstance().name = trimmed.trim();
        // Set only after a name was stored, so blank input does not mark the profile as changed.
        activity.profileChanged = true;
    }
}
