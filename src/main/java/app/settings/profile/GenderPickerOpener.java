/*
 * Opens an option picker of gender names when its row is clicked, with the profile's stored gender
 * preselected. The choice goes to GenderSelectListener, which writes it back to the profile. Value
 * and switch events do nothing.
 */
package app.settings.profile;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import app.waterinput.WaterAmountCell;

import java.util.ArrayList;

public final class GenderPickerOpener implements WaterAmountCell.Callback {
    public final WTProfileActivity activity;

    public GenderPickerOpener(WTProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked() {
        WTEnumUtils.WTGenderType[] types = WTProfileActivity.GENDER_TYPES;
        WTProfileActivity activity = this.activity;
        ArrayList options = new ArrayList();
        // Stays 0, the first option, when the stored gender matches none of the listed entries.
        int selectedIndex = 0;
        // Only the first four GENDER_TYPES are listed, in order, so option i is GENDER_TYPES[i],
        // the same index GenderSelectListener uses to read the choice back.
        for (int index = 0; index < 4; index++) {
            WTEnumUtils.WTGenderType genderType = WTProfileActivity.GENDER_TYPES[index];
            if (WTProfileData.getInstance().genderType == genderType) {
                selectedIndex = index;
            }
            options.add(AppUtils.getGenderName(genderType));
        }
        String title = activity.getString(R.string.select_gender);
        activity.showOptionPicker(selectedIndex, new GenderSelectListener(activity), title, options);
        activity.onPickerShown();
    }

    @Override
    public final void onSwitched(boolean checked) {
    }

    @Override
    public final void onValueChanged(String text) {
    }
}
