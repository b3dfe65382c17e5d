/*
 * Bottom sheet of the profile screen offered when a profile change gives a new recommended daily
 * goal: it names the change and the new goal; confirming applies it (`listener`).
 */
package goalpopup;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import app.anim.BottomSheetView;
import app.settings.profile.ProfileFieldValue;
import app.widget.TextLabelView;

public final class TargetUpdatePopup extends BottomSheetView {
    public final LinearLayout contentContainer;
    public TextLabelView titleLabel;
    public TextLabelView messageLabel;
    public ProfileFieldValue listener;

    public TargetUpdatePopup(Context context) {
        super(context);
        this.contentContainer = this.contentLayout;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /** Shows the recommended goal (ml) in the user's unit. */
    public void setRecommendDrinkTarget(float target) {
        messageLabel.setText(getContext().getString(
                R.string.we_recommend_that_you_drink_of_water_every_day_you_can_also_use_your_personal_goal,
                WTAppOneDrinkData.formatAmount(target, false)));
    }
}
