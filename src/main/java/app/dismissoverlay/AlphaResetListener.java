/*
 * Sets the owning overlay's background layout back to full opacity when the animation it listens
 * to ends, undoing any fade left on it.
 */
package app.dismissoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlphaResetListener extends AnimatorListenerAdapter {
	public final DismissibleOverlay owner;

	public AlphaResetListener(DismissibleOverlay owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.backgroundLayout.setAlpha(1.0f);
	}
}
