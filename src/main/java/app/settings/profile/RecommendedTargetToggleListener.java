/*
 * Reacts to the recommended-target switch. It stores the switch state in the shared profile and
 * passes the profile's calculated recommended target to the activity's applyDrinkTarget. Clicks
 * and typed values do nothing.
 */
package app.settings.profile;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import app.waterinput.WaterAmountCell;

public final class RecommendedTargetToggleListener implements WaterAmountCell.Callback {
    public final WTProfileActivity activity;

    public RecommendedTargetToggleListener(WTProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked() {
    }

    @Override
    public final void onSwitched(boolean useRecommendedDrinkTarget) {
        WTProfileActivity activity = this.activity;
        // The flag is written before the calculation, so anything calculateRecommendedTarget reads
        // from the profile already reflects the new switch state.
        WTProfileData.getInstance().useRecommendedDrinkTarget = useRecommendedDrinkTarget;
        float recommendedTarget = WTProfileData.getInstance().calculateRecommendedTarget();
        WTEnumUtils.WTGenderType[] types = WTProfileActivity.GENDER_TYPES;
        // The recommended value is passed on whether the switch was turned on or off.
        activity.applyDrinkTarget(recommendedTarget);
    }

    @Override
    public final void onValueChanged(String text) {
    }
}
