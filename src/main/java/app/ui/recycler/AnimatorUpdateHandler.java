/*
 * Animator update listener shared by two owners: mode 0 drives PagerSnapHelper scrolling, and any
 * other mode colors a SwitchView track with the animated value.
 */
package app.ui.recycler;

import android.animation.ValueAnimator;

import app.ui.switcher.SwitchView;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final Object target;

    public AnimatorUpdateHandler(Object target, int mode) {

        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // 按动画值与当前累计偏移的差值滚动 RecyclerView
                PagerSnapHelper.FlingListener flingListener = (PagerSnapHelper.FlingListener) target;
                final int scrollOffset = (int) animation.getAnimatedValue();
                PagerSnapHelper pagerSnapHelper = flingListener.getPagerSnapHelper();
                // Scrolls by the gap between the animated value and scrollOffset. Because scrollBy
                // reports dx back into scrollOffset, each frame moves only the remainder: a value
                // of 300 with an offset of 250 scrolls 50.
                final int scroll = (int) (scrollOffset - pagerSnapHelper.scrollOffset);
                pagerSnapHelper.recyclerView.scrollBy(scroll, 0);
                return;
            }
            default: {
                final SwitchView switchView = (SwitchView) target;
                switchView.track.setBackgroundColor((int) animation.getAnimatedValue());
                return;
            }
        }
    }
}
