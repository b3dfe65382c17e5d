/*
 * Runs the sheet's slide-in on the first draw pass after open(), when the container has a measured
 * height. It follows the isPreDraw path of slideTo: hasAnimatedIn limits it to one run,
 * contentHeight, initialY and maxTranslationY are stored for moveBy and settle, and translationY
 * animates from the hidden offset up to 0 over 250 ms, since mAnimated is always true.
 */
package app.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

import app.ui.ScreenUtils;

public final class PanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BottomSheetView mView;
    public final boolean mAnimated;

    public PanelPreDrawListener(BottomSheetView bottomSheetView) {
        this.mView = bottomSheetView;
        this.mAnimated = true;
    }

    @Override
    public final boolean onPreDraw() {
        BottomSheetView bottomSheetView = this.mView;
        if (!bottomSheetView.hasAnimatedIn) {
            bottomSheetView.hasAnimatedIn = true;
            bottomSheetView.contentHeight = bottomSheetView.container.getMeasuredHeight();
            // Hidden offset: contentHeight 800 with bottomMargin 120 starts the container 680 px
            // down; compact mode measures from a centred position instead.
            float measuredHeight = bottomSheetView.contentHeight - bottomSheetView.bottomMargin;
            if (bottomSheetView.compact) {
                int screenHeight = ScreenUtils.getScreenHeight(bottomSheetView.getContext());
                measuredHeight = screenHeight - ((screenHeight - bottomSheetView.contentHeight) / 2);
            }
            float fDpToPx = ScreenUtils.dpToPx(0.0f);
            BottomSheetView bottomSheetView2 = this.mView;
            bottomSheetView2.initialY = bottomSheetView2.container.getY();
            this.mView.maxTranslationY = this.mView.initialY + (this.mView.contentHeight - this.mView.bottomMargin);
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.mView.container, "translationY", measuredHeight, fDpToPx);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorOfFloat);
            long j = 250;
            if (!this.mAnimated) {
                j = 0;
            }
            animatorSet.setDuration(j);
            animatorSet.start();
            animatorSet.addListener(new EmptyAnimatorListener());
        }
        // Returning true lets the frame draw; the listener stays registered and later passes fall
        // through the guard.
        return true;
    }
}
