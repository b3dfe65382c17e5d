package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener adapter whose completion callback only defers to the default
 * implementation.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override public final void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation); }
}
