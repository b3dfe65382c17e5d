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

import clicks.ClickHandler;

public final class DismissibleOverlay extends RoundedRelativeLayout {
	public RecyclerView recyclerView;

	public PlainThumbnailView waveView;

	public TextLabelView gauge;

	public RoundedRelativeLayout target;

	public CupAdapter tracker;

	public ActivityDateHolder presenter;

	public boolean dismissing;

	public RoundedRelativeLayout closeTarget;

	public DismissibleOverlay(Context context) {
		super(context);
	}

	public final void dismissAnimated() {
		if (dismissing) return;

		dismissing = true;

		waveView.animateTransition(45, 0, 250L, false);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
		AnimatorSet set = new AnimatorSet();
		set.play(alphaAnimator);
		set.setDuration(250L);
		set.start();
		set.addListener(new RemoveViewListener(this));
		// Shrink toward the bottom center of the screen
		float width = ScreenUtils.getScreenWidth(getContext()) / 2.0f;
		float height = ScreenUtils.getScreenHeight(getContext());
		closeTarget.clearAnimation();
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, width, height);
		scaleAnimation.setDuration(250L);
		scaleAnimation.setFillAfter(false);
		closeTarget.setAnimation(scaleAnimation);
	}

	public final void finishAndNotify() {
		ActivityDateHolder presenter = this.presenter;
		if (presenter != null) {
			Date date = presenter.date;
			presenter.activity.refreshDrinks(null, date);
		}
		ClickHandler.handle(this);
		ThreadUtils.runDelayedMillis(new androidx.activity.j_2(this, 14), 300L);
	}
}
