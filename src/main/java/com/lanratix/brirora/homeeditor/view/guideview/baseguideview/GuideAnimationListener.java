/*
 * Animator listener whose end callback only defers to the AnimatorListenerAdapter default, so it
 * adds no behavior.
 */
package com.lanratix.brirora.homeeditor.view.guideview.baseguideview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class GuideAnimationListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        GuideAnimationListener.super.onAnimationEnd(animator);
    }
}
