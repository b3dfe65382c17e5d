/*
 * Builds and opens a weight picker when its row is clicked. The range depends on the profile unit:
 * 20 to 200 for the two kilogram units and 40 to 400 otherwise, with one option per whole number
 * and the weight unit appended. The stored weight is converted into the display unit to preselect
 * its option. WeightSelectListener receives the range start so it can turn a picked index back
 * into a weight.
 */
package app.settings.profile;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import config.DrinkConfigHolder;
import app.waterinput.WaterAmountCell;

import java.util.ArrayList;

public final class WeightPickerOpener implements WaterAmountCell.Callback {
    public final WTProfileActivity activity;

    public WeightPickerOpener(WTProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked() {
        WTEnumUtils.WTGenderType[] types = WTProfileActivity.GENDER_TYPES;
        WTProfileActivity activity = this.activity;
        activity.getClass();
        ArrayList options = new ArrayList();
        int minWeight = 40;
        if (WTEnumUtils.WTUnit.WTUnitKgL == WTProfileData.getInstance().unit || WTEnumUtils.WTUnit.WTUnitKgml == WTProfileData.getInstance().unit) {
            minWeight = 20;
        }
        int maxWeight = WTEnumUtils.WTUnit.WTUnitKgL != WTProfileData.getInstance().unit && WTEnumUtils.WTUnit.WTUnitKgml != WTProfileData.getInstance().unit ? 400 : 200;
        // Stored weight times the unit's weight_unit_ratio, truncated toward zero by the int cast;
        // 70.9 with a ratio of 1 gives 70.
        int currentWeight = (int) (WTProfileData.getInstance().bodyWeightFloat * DrinkConfigHolder.instance.getUnitConfig(WTProfileData.getInstance().unit).weight_unit_ratio);
        // Stays 0, the range start, when the converted weight falls outside the range.
        int selectedIndex = 0;
        for (int weight = minWeight; weight <= maxWeight; weight++) {
            if (currentWeight == weight) {
                // An option's position equals weight minus minWeight, so 65 in the 20–200 range is
                // index 45.
                selectedIndex = options.size();
            }
            // Appends the unit text to the number, so 65 becomes "65" followed by the unit string.
            options.add(String.valueOf(weight + AppUtils.getWeightUnit(WTProfileData.getInstance().unit)));
        }
        String title = activity.getString(R.string.select_weight);
        // minWeight is the offset that maps a picked index back to a weight.
        activity.showOptionPicker(selectedIndex, new WeightSelectListener(activity, minWeight), title, options);
        activity.onPickerShown();
    }

    @Override
    public final void onSwitched(boolean checked) {
    }

    @Override
    public final void onValueChanged(String text) {
    }
}
