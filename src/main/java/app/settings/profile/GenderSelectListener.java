/*
 * Applies a gender picked in the option picker. It stores the matching GENDER_TYPES entry in the
 * shared profile and shows its name on the gender row. It then has the activity show its
 * target-update dialog with a localized message and flags the profile as changed.
 */
package app.settings.profile;

import androidx.activity.AppHelpers;

import dialog.DialogController;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

public final class GenderSelectListener implements DialogController.OptionSelectedCallback {
    public final WTProfileActivity activity;

    public GenderSelectListener(WTProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int index) {
        WTEnumUtils.WTGenderType[] types = WTProfileActivity.GENDER_TYPES;
        WTProfileActivity activity = this.activity;
        // index is a picker position from GenderPickerOpener's list, which follows GENDER_TYPES
        // order; an index outside the array throws.
        WTProfileData.getInstance().genderType = WTProfileActivity.GENDER_TYPES[index];
        activity.genderItem.setText(AppUtils.getGenderName(WTProfileData.getInstance().genderType));
        activity.showTargetUpdateDialog(AppHelpers.localized("您更新了性别", "您更新了性別", "You updated your gender", "性別を更新しました"));
        activity.profileChanged = true;
    }
}
