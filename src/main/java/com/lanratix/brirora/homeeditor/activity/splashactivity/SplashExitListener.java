/*
 * Removes the splash screen view when its exit animation ends, by calling remove on the
 * SplashScreenViewProvider it was constructed with; nothing happens at animation start.
 */
package com.lanratix.brirora.homeeditor.activity.splashactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.splashscreen.SplashScreenViewProvider;

public final class SplashExitListener extends AnimatorListenerAdapter {
    public final SplashScreenViewProvider provider;

    public SplashExitListener(SplashScreenViewProvider splashScreenViewProvider) {
        this.provider = splashScreenViewProvider;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.provider.remove();
    }
}
