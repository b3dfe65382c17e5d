/*
 * Base page of the onboarding guide. It has a back button below the status bar and a three-part
 * progress bar centred near the top, hidden until a positive index is set. refresh, saveProfile
 * and saveGoal are meant to be overridden; by default each save just calls nextStep, which moves
 * the presenter's store on and does nothing when no presenter is set. setAnimation slides the page
 * sideways by one page width over 250 ms to move between pages.
 */
package com.lanratix.brirora.homeeditor.view.guideview.baseguideview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import guide.Presenter;
import progress.SplitProgressLayout;
import remind.PlainThumbnailView;

// 引导的一页：顶部返回按钮和进度条，下一步交给引导页
public class WTBaseGuideView extends RoundedRelativeLayout {

    /**
     * Each value names a start and an end position. For example, LeftToMiddle slides from -width
     * to 0, and MiddleToLeft from 0 to -width.
     */
    public enum WTAnimatorDirection {
        WTAnimatorDirectionLeftToMiddle,
        WTAnimatorDirectionMiddleToRight,
        WTAnimatorDirectionMiddleToLeft,
        WTAnimatorDirectionRightToMiddle
    }

    // 进度条一共的格数（基本信息、目标、提醒）
    public static final int PROGRESS_COUNT = 3;

    /**
     * Set from outside after construction; nextStep checks it for null.
     */
    public Presenter presenter;
    public final PlainThumbnailView backButton;
    public final SplitProgressLayout progressView;

    public WTBaseGuideView(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.bg_gray));

        backButton = new PlainThumbnailView(context, new Size(40, 40));
        backButton.setImageResource(R.drawable.uni_btn_back_blue);
        backButton.setOnClickListener(new ClickHandler(this, 11));
        RelativeLayout.LayoutParams backParams = new DpRelativeLayoutParams(40, 44);
        // The status bar height is the top margin so the button is not drawn under the status bar.
        backParams.topMargin = ScreenUtils.getStatusBarHeight(context);
        backParams.leftMargin = ScreenUtils.dpToPx(8.0f);
        addView(backButton, backParams);

        progressView = new SplitProgressLayout(context, true);
        progressView.setBarColor(context.getColor(R.color.system_placeholder_gray));
        progressView.setProgressColor(context.getColor(R.color.system_primary));
        progressView.setRadius(2.0f);
        // Starts hidden; setProgressIndex shows it once the index is above 0.
        progressView.setHidden(true);
        RelativeLayout.LayoutParams progressParams = new DpRelativeLayoutParams(120, 4);
        // Placed 20dp below the status bar, centred horizontally.
        progressParams.topMargin = ScreenUtils.getStatusBarHeight(context) + ScreenUtils.dpToPx(20.0f);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(progressView, progressParams);
    }

    public void setHideBack(boolean hide) {
        backButton.setHidden(hide);
    }

    // index 为 1..PROGRESS_COUNT 时显示进度
    public void setProgressIndex(int index) {
        // An index of 0 or less hides the bar, and values above 3 are capped. For example, 2 gives
        // 2/3 ≈ 0.67 of the bar filled.
        progressView.setHidden(index <= 0);
        progressView.setProgress(Math.min(index, PROGRESS_COUNT) / (float) PROGRESS_COUNT);
    }

    // 重新显示这一页时刷新内容
    public void refresh() {
    }

    public void nextStep() {
        if (null != presenter) {
            presenter.store.nextStep();
        }
    }

    // 保存这一页填写的资料后进入下一步
    public void saveProfile() {
        nextStep();
    }

    public void saveGoal() {
        nextStep();
    }

    public final void setAnimation(WTAnimatorDirection direction) {
        // Before layout getWidth() is 0, so the screen width is used and the slide still covers a
        // full page.
        float width = getWidth() > 0 ? getWidth() : ScreenUtils.getScreenWidth(getContext());
        float from;
        float to;
        switch (direction) {
            case WTAnimatorDirectionLeftToMiddle:
                from = -width;
                to = 0.0f;
                break;
            case WTAnimatorDirectionMiddleToRight:
                from = 0.0f;
                to = width;
                break;
            case WTAnimatorDirectionMiddleToLeft:
                from = 0.0f;
                to = -width;
                break;
            // The default covers RightToMiddle: it slides in from the right edge.
            default:
                from = width;
                to = 0.0f;
                break;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", from, to);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(250L);
        set.addListener(new GuideAnimationListener());
        set.start();
    }
}
