/*
 * Parses a typed daily drink target, converts it back to millilitres, clamps it and stores it in
 * the shared profile. It then shows the stored value on the activity's goal row and marks the
 * profile as changed. Only onValueChanged acts; clicks and switch changes do nothing.
 */
package app.settings.profile;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import app.waterinput.WaterAmountCell;
import config.DrinkConfigHolder;

public final class DrinkTargetInputListener implements WaterAmountCell.Callback {
    public final WTProfileActivity activity;

    public DrinkTargetInputListener(WTProfileActivity activity) {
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
        // Removes the current volume unit suffix and comma grouping, so text such as "2,000"
        // followed by the unit becomes "2000" before parsing.
        String amountText = text.replace(AppUtils.getVolumeUnit(WTProfileData.getInstance().unit), "").replace(",", "");
        // Empty or unparsable text returns early and leaves the stored target as it was.
        if (amountText.isEmpty()) {
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(amountText);
        } catch (NumberFormatException e) {
            return;
        }
        // 换算回毫升，限制在 600 到 9000 之间
        float max = Math.max(Math.min(9000.0F, Math.round(amount / DrinkConfigHolder.instance.getUnitModel(WTProfileData.getInstance().unit).drink_unit_ratio)), 600.0F);
        // The value stored here was divided by the unit's drink_unit_ratio, rounded and clamped to
        // 600–9000; with a ratio of 1, input 12000 becomes 9000 and input 300 becomes 600.
        WTProfileData.getInstance().drinkTargetFloat = max;
        // The row is refilled from the stored value, so a clamped input is replaced on screen by
        // the value actually kept.
        activity.dailyGoalItem.setText(WTAppOneDrinkData.formatAmount(WTProfileData.getInstance().drinkTargetFloat, true));
        activity.profileChanged = true;
    }
}
