/*
 * Finishes an InputDialogView's dismiss once its fade animation ends: the dialog is detached from
 * its parent ViewGroup and its dismissing flag is cleared, so a later dismiss call is no longer
 * ignored.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class DismissAnimationListener extends AnimatorListenerAdapter {
    public final InputDialogView dialog;
    public DismissAnimationListener(InputDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        InputDialogView inputDialog = this.dialog;
        ((ViewGroup) inputDialog.getParent()).removeView(inputDialog);
        inputDialog.dismissing = false;
    }
}
