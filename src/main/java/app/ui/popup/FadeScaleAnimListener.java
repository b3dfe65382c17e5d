/*
 * When its animation ends, leaves the alert's dim view at 0.4 alpha and resets the panel's X and Y
 * scale to 1, so those exact values hold afterwards.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeScaleAnimListener extends AnimatorListenerAdapter {
    public final MessageAlertView owner;

    public FadeScaleAnimListener(MessageAlertView messageAlertView) {
        this.owner = messageAlertView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.dimView.setAlpha(0.4f);
        this.owner.panel.setScaleX(1.0f);
        this.owner.panel.setScaleY(1.0f);
    }
}
