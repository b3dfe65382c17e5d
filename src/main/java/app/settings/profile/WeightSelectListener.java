/*
 * Turns a picked weight option back into the stored body weight. Index plus offset gives the
 * weight in the display unit, and for units other than the two kilogram ones it is divided by the
 * unit's weight_unit_ratio. It then refreshes the weight text, has the activity show its
 * target-update dialog with a localized message and flags the profile as changed.
 */
package app.settings.profile;

import androidx.activity.AppHelpers;

import config.DrinkConfigHolder;
import dialog.DialogController;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

public final class WeightSelectListener implements DialogController.OptionSelectedCallback {
    public final WTProfileActivity activity;

    /**
     * The first weight in the picker's list, so index 0 stands for this value.
     */
    public final int offset;

    public WeightSelectListener(WTProfileActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void onOptionSelected(int index) {
        WTEnumUtils.WTGenderType[] types = WTProfileActivity.GENDER_TYPES;
        WTProfileActivity activity = this.activity;
        // For offset 40 and index 110, this gives 150 in the display unit.
        float weight = index + this.offset;
        // 非公斤单位时按比例换算
        if (WTEnumUtils.WTUnit.WTUnitKgL != WTProfileData.getInstance().unit && WTEnumUtils.WTUnit.WTUnitKgml != WTProfileData.getInstance().unit) {
            // Dividing reverses the multiplication WeightPickerOpener applies when preselecting;
            // for kilogram units the number is stored as shown.
            weight = (index + this.offset) / DrinkConfigHolder.instance.getUnitConfig(WTProfileData.getInstance().unit).weight_unit_ratio;
        }
        WTProfileData.getInstance().bodyWeightFloat = weight;
        activity.refreshWeightText();
        activity.showTargetUpdateDialog(AppHelpers.localized("您更新了体重", "您更新了體重", "You updated your weight", "体重を更新しました"));
        activity.profileChanged = true;
    }
}
