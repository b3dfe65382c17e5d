/*
 * Detaches the owning overlay from its parent when the dismissal fade ends and clears its
 * dismissing flag so it can be dismissed again.
 */
package app.dismissoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class RemoveViewListener extends AnimatorListenerAdapter {
	public final DismissibleOverlay owner;

	public RemoveViewListener(DismissibleOverlay owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		ViewGroup viewGroup = (ViewGroup) owner.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(owner);
		}
		// Reset even when no parent was found.
		owner.dismissing = false;
	}
}
