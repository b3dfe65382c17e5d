package anim;

import android.animation.ValueAnimator;

import app.ui.switcher.SwitchView;

// Colour animation step; kind 1 paints a switch's track with the animated colour.
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwitchView target;
    public final int kind;

    public ColorUpdateListener(SwitchView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        target.track.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
