/*
 * When its animation ends, removes the MessageAlertView from its parent, which must be a
 * ViewGroup, and only then clears the view's dismissing flag.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class RemoveViewAnimListener extends AnimatorListenerAdapter {
    public final MessageAlertView owner;

    public RemoveViewAnimListener(MessageAlertView messageAlertView) {
        this.owner = messageAlertView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ((ViewGroup) this.owner.getParent()).removeView(this.owner);
        this.owner.dismissing = false;
    }
}
