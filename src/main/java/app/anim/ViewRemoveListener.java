package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Animator listener that, when the animation ends, clears the closing flag of a
 * {@link BottomSheetView} and removes it from its parent if its bottom margin is
 * not positive.
 */
public final class ViewRemoveListener extends AnimatorListenerAdapter {
    // region Internal state

    public final BottomSheetView view;

    // endregion

    /**
     * Creates a remove-listener bound to the supplied view.
     */
    public ViewRemoveListener(BottomSheetView view) { super(); this.view = view; }

    // region Animator listener

    @Override public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BottomSheetView view = this.view;
        view.closing = false;
        if (view.bottomMargin <= 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
    }

    // endregion
}
