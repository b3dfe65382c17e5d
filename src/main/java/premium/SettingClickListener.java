/*
 * Handles clicks for PremiumTrialView. The action value is fixed at construction and picks one of
 * two behaviours. Both behaviours first check that the view's optionView is set, and they do
 * nothing when it is null.
 */
package premium;

import android.view.View;

import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.settingeditor.activity.feedbackactivity.WTFeedbackActivity;

import app.ownerbinding.OwnerLink;

public final class SettingClickListener implements View.OnClickListener {
    // Selects which of the two click actions this listener performs
    public final int action;
    /**
     * The view whose optionView is read when a click happens, not at construction.
     */
    public final PremiumTrialView target;

    public SettingClickListener(PremiumTrialView premiumTrialView, int i) {
        this.action = i;
        this.target = premiumTrialView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            // Action 0 starts the feedback screen, using the Context of the OwnerLink's owner.
            case 0:
                PremiumTrialView premiumTrialView = this.target;
                OwnerLink manualOptionView = premiumTrialView.optionView;
                if (manualOptionView != null) {
                    WTFeedbackActivity.start(manualOptionView.owner.getContext());
                }
                return;
            // Every value other than 0 takes this branch.
            default:
                PremiumTrialView premiumTrialView2 = this.target;
                OwnerLink manualOptionView2 = premiumTrialView2.optionView;
                if (manualOptionView2 != null) {
                    AppUtils.openUrl(null);
                }
        }
    }
}
