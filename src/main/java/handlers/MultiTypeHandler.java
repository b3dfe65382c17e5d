/*
 * Text-button listener on the guide's goal page that passes its owner to GoalGuideView's static
 * resetGoal; the click ignores kind.
 */
package handlers;

import app.guide.GoalGuideView;
import remind.IconTextView;

// 引导目标页上点按目标数值：恢复为推荐的目标
public final class MultiTypeHandler implements IconTextView.OnTextButtonListener {
    public final GoalGuideView owner;
    public final int kind;

    public MultiTypeHandler(GoalGuideView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTextButtonClick(IconTextView view) {
        GoalGuideView.resetGoal(owner);
    }
}
