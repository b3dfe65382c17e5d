/*
 * Settles an InputDialogView once its entry animation ends: the backdrop is fixed at 0.4 alpha,
 * the value the dismiss fade starts from, the panel is reset to full scale, and the keyboard is
 * opened on the input field.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.ScreenUtils;

public final class ShowAnimationListener extends AnimatorListenerAdapter {

    public final InputDialogView dialog;
    public ShowAnimationListener(InputDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        InputDialogView inputDialog = this.dialog;
        inputDialog.dimView.setAlpha(0.4f);
        inputDialog.panel.setScaleX(1.0f);
        inputDialog.panel.setScaleY(1.0f);
        ScreenUtils.showKeyboard(inputDialog.inputField);
    }
}
