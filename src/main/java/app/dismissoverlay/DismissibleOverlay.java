/*
 * Animates this overlay away and can pass on to drink input. A dismissal rotates the add button
 * back, fades the background and shrinks the content, all over 250 ms, and RemoveViewListener
 * detaches the overlay once the fade ends.
 */
package app.dismissoverlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import app.cup.list.CupAdapter;
import app.home.callbacks.ActivityDateHolder;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import app.widget.TextLabelView;
import remind.PlainThumbnailView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Date;

import app.util.ClickHandler;

public final class DismissibleOverlay extends RoundedRelativeLayout {
	public static final int DEFAULT_FLAG = 0;

	public RecyclerView recyclerView;

	public PlainThumbnailView addButton;

	public TextLabelView otherLabel;

	public RoundedRelativeLayout backgroundLayout;

	public CupAdapter adapter;

	public ActivityDateHolder listener;

	/**
	 * Guards dismissAnimated against overlapping runs; RemoveViewListener clears it after removal.
	 */
	public boolean dismissing;

	public RoundedRelativeLayout contentLayout;

	public DismissibleOverlay(Context context) {
		super(context);
	}

	public final void dismissAnimated() {
		if (dismissing) return;

		dismissing = true;

		addButton.startRotation(45, 0, 250L, false);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundLayout, "alpha", 1.0f, 0.0f);
		AnimatorSet set = new AnimatorSet();
		set.play(alphaAnimator);
		set.setDuration(250L);
		set.start();
		set.addListener(new RemoveViewListener(this));
		// Shrink toward the bottom center of the screen
		float width = ScreenUtils.getScreenWidth(getContext()) / 2.0f;
		float height = ScreenUtils.getScreenHeight(getContext());
		contentLayout.clearAnimation();
		// The pivot is in pixels from the content layout's own top-left corner: half the screen
		// width across and the full screen height down.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, width, height);
		scaleAnimation.setDuration(250L);
		scaleAnimation.setFillAfter(false);
		contentLayout.setAnimation(scaleAnimation);
	}

	/**
	 * Opens drink input for the listener's date only when a listener is set; the haptic feedback
	 * and a runnable delayed by 300 ms follow either way.
	 */
	public final void finishAndNotify() {
		ActivityDateHolder presenter = this.listener;
		if (presenter != null) {
			Date date = presenter.date;
			presenter.activity.openDrinkInput(null, date);
		}
		ClickHandler.performHapticFeedback(this);
		ThreadUtils.runDelayedMillis(new androidx.activity.KindActionRunnable(this, 14), 300L);
	}
}
