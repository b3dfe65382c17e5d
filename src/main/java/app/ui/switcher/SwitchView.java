/*
 * A toggle switch drawn as a rounded track with a thumb inside it. A click goes through
 * ClickHandler type 0, which calls setOn with the opposite state and then notifies the
 * OnToggleListener. animateState records the new checked value, slides the thumb and animates
 * between the off and primary colors. When animate is false it jumps straight to the end values.
 */
package app.ui.switcher;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

import anim.ColorUpdateListener;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class SwitchView extends RoundedRelativeLayout {
    /**
     * Called after each click-driven toggle. It may be null.
     */
    public OnToggleListener listener;
    /**
     * ClickHandler reads this to pick the opposite state, and animateState writes it before
     * animating.
     */
    public boolean checked;
    public final RoundedRelativeLayout track;
    public final RoundedRelativeLayout thumb;

    public interface OnToggleListener {
        void onToggle(SwitchView switchView);
    }

    public SwitchView(Context context) {
        super(context);
        setRadius(0.0f);
        this.track = new RoundedRelativeLayout(getContext());
        this.track.setBackgroundColor(getContext().getColor(R.color.system_switch_off));
        DpRelativeLayoutParams trackParams = new DpRelativeLayoutParams(51, 31);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centers the track in the switch's
        // height.
        trackParams.addRule(15);
        addView(this.track, trackParams);
        this.thumb = new RoundedRelativeLayout(getContext());
        this.thumb.setBackgroundColor(getContext().getColor(R.color.text_w1));
        this.thumb.setRadius(0.0f);
        this.thumb.setElevation(6.0f);
        // With the 2 dp left margin, the 27-wide thumb and the 20 dp slide in animateState, the
        // thumb's right edge ends at 49. That leaves 2 before the edge of the 51-wide track.
        DpRelativeLayoutParams thumbParams = new DpRelativeLayoutParams(27, 27);
        thumbParams.topMargin = ScreenUtils.dpToPx(2.0f);
        thumbParams.leftMargin = ScreenUtils.dpToPx(2.0f);
        this.track.addView(this.thumb, thumbParams);
        setOnClickListener(new ClickHandler(this, 0));
    }

    public void setOn(boolean z) {
        animateState(z, true);
    }

    public final void animateState(boolean z, boolean animate) {
        int startX;
        int endX;
        int startColor;
        int endColor;
        // Setting the current state again returns early, with no haptic feedback and no animation.
        if (this.checked == z) {
            return;
        }
        this.checked = z;
        int startX2 = ScreenUtils.dpToPx(0.0f);
        int endX2 = ScreenUtils.dpToPx(20.0f);
        int startColor2 = getContext().getColor(R.color.system_switch_off);
        int endColor2 = getContext().getColor(R.color.system_primary);
        if (this.checked) {
            startX = startX2;
            endX = endX2;
            startColor = startColor2;
            endColor = endColor2;
        } else {
            startX = ScreenUtils.dpToPx(20.0f);
            endX = ScreenUtils.dpToPx(0.0f);
            startColor = getContext().getColor(R.color.system_primary);
            endColor = getContext().getColor(R.color.system_switch_off);
        }
        // The duration is 280 ms when animated. A zero duration moves the thumb and color straight
        // to their end values.
        long duration = animate ? 280 : 0;
        // Feedback constant 1 is HapticFeedbackConstants.VIRTUAL_KEY.
        performHapticFeedback(1);
        ObjectAnimator thumbAnimator = ObjectAnimator.ofFloat(this.thumb, "translationX", startX, endX);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(thumbAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();

        // The color animates from start to end over the same duration, and each frame goes to a
        // ColorUpdateListener bound to this switch.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);

        colorAnimator.setDuration(duration);
        colorAnimator.addUpdateListener(new ColorUpdateListener(this, 1));
        colorAnimator.start();
    }
}
