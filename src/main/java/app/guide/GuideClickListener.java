/*
 * Click handler used by two GoalGuideView buttons. Kind 0 saves the goal, and any other kind
 * lowers it by one step through decreaseGoal.
 */
package app.guide;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    public final int kind;
    public final GoalGuideView owner;

    public GuideClickListener(GoalGuideView goalGuideView, int value) {
        this.kind = value;
        this.owner = goalGuideView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.saveGoal();
                return;
            default:
                GoalGuideView.decreaseGoal(owner);
                return;
        }
    }
}
