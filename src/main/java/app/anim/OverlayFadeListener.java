/*
 * Pins the sheet's overlay at 0.4 alpha when the fade-in from open() ends, so the dim level rests
 * exactly at the value moveBy and settle treat as fully open.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class OverlayFadeListener extends AnimatorListenerAdapter {
    public final BottomSheetView mainView;

    public OverlayFadeListener(BottomSheetView bottomSheetView) {
        super();
        this.mainView = bottomSheetView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.mainView.overlay.setAlpha(0.4f);
    }
}
