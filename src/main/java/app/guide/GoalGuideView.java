/*
 * Onboarding page for picking a daily drinking goal, with goalValue holding the current choice.
 * The constructor seeds goalValue from the profile's recommended target and then builds the title,
 * goal button, summary, slider with minus and plus buttons, recommendation text and Next button.
 * The static helpers change goalValue from a slider position, by one step, or by reloading it, and
 * each then calls setText so the labels, and when asked the slider, match. Metric units use a
 * 600–9000 range with steps of 100, and other units use 20–300 with steps of 1. Next calls
 * saveGoal, which converts and rounds goalValue into the profile.
 */
package app.guide;

import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;

import app.dispatch.MultiTypeCallback;
import config.DrinkConfigHolder;
import handlers.MultiTypeHandler;
import remind.IconTextView;
import remind.PlainThumbnailView;
import app.slider.ProgressSliderView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

public final class GoalGuideView extends WTBaseGuideView {
    /**
     * Goal in the profile's display unit, and for liter units it is still held in thousandths and
     * divided only when shown. The slider and step helpers clamp it to the range; loading from the
     * profile does not.
     */
    public float goalValue;

    /**
     * Its text is the formatted goal, rewritten by every setText call.
     */
    public final IconTextView resetButton;

    public final TextLabelView summaryText;

    /**
     * Its position in 0..1 maps linearly onto the goal range of the current unit.
     */
    public final ProgressSliderView progressBar;

    /**
     * Within this class it is updated only from the constructor and refresh, so slider and button
     * edits leave it unchanged.
     */
    public final TextLabelView recommendText;

    public GoalGuideView(Context context) {
        super(context);
        // Must run before any view is built, because setText and updateRecommendText read
        // goalValue.
        loadGoalFromProfile();
        setProgressIndex(2);
        setBackgroundColor(getContext().getColor(R.color.bg_white));
        WTLinearLayout wTLinearLayout = new WTLinearLayout(getContext());
        wTLinearLayout.setOrientation(1);
        RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(false, true);
        layoutParams.topMargin = ScreenUtils.dpToPx(84.0f) + ScreenUtils.getStatusBarHeight(getContext());
        addView(wTLinearLayout, layoutParams);
        TextLabelView wTTextView = new TextLabelView(getContext(), 0);
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedSemiBold;
        wTTextView.setFontSize(font, 34);
        wTTextView.setTextColor(getContext().getColor(R.color.text_b1));
        wTTextView.setAlignment(4);
        wTTextView.setText(getContext().getString(R.string.daily_goal));
        LinearLayout.LayoutParams layoutParams2 = new DpLinearLayoutParams(false, 48);
        layoutParams2.leftMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams2.rightMargin = ScreenUtils.dpToPx(16.0f);
        wTLinearLayout.addView(wTTextView, layoutParams2);
        WTTypefaceUtils.Font font2 = WTTypefaceUtils.Font.RoundedRegular;
        IconTextView iconTextView = new IconTextView(getContext(), true);
        this.resetButton = iconTextView;
        iconTextView.setFont(font2, 60);
        iconTextView.setTextColor(getContext().getColor(R.color.text_b1));
        iconTextView.setImageResource(R.drawable.preset_btn_goal_reset);
        iconTextView.setImageSize(40, 40);
        iconTextView.updateMargins(36, 0, 0);
        MultiTypeHandler resetHandler = new MultiTypeHandler(this, 13);
        iconTextView.setTextButtonListener(resetHandler);
        LinearLayout.LayoutParams layoutParams3 = new DpLinearLayoutParams(true, 84);
        layoutParams3.topMargin = ScreenUtils.dpToPx(40.0f);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        wTLinearLayout.addView(iconTextView, layoutParams3);
        iconTextView.refreshTextStyle(true);
        TextLabelView wTTextView2 = new TextLabelView(getContext(), 0);
        this.summaryText = wTTextView2;
        wTTextView2.setFontSize(font2, 17);
        wTTextView2.setTextColor(getContext().getColor(R.color.text_b1));
        wTTextView2.setAlignment(4);
        LinearLayout.LayoutParams layoutParams4 = new DpLinearLayoutParams(false, 24);
        layoutParams4.topMargin = ScreenUtils.dpToPx(40.0f);
        layoutParams4.leftMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams4.rightMargin = ScreenUtils.dpToPx(16.0f);
        wTLinearLayout.addView(wTTextView2, layoutParams4);
        ViewGroup roundedRelativeLayout = new RoundedRelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams5 = new DpRelativeLayoutParams(false, true);
        layoutParams5.leftMargin = ScreenUtils.dpToPx(24.0f);
        layoutParams5.rightMargin = ScreenUtils.dpToPx(24.0f);
        layoutParams5.topMargin = ScreenUtils.dpToPx(24.0f);
        wTLinearLayout.addView(roundedRelativeLayout, layoutParams5);
        this.progressBar = new ProgressSliderView(getContext());
        // 128dp covers the 24dp side margins on both sides plus the two 40dp buttons at either
        // end, so the bar fills the space between them.
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(128.0f);
        this.progressBar.updateBarSize(new Size(screenWidth, ScreenUtils.dpToPx(8.0f)), true);
        ProgressSliderView progressSliderView = this.progressBar;
        progressSliderView.listener = new MultiTypeCallback(this, 19);
        roundedRelativeLayout.addView(progressSliderView);
        // Called only after resetButton, summaryText and progressBar exist, since setText writes
        // to all three.
        setText(true);
        PlainThumbnailView wTImageView = new PlainThumbnailView(getContext(), 0);
        wTImageView.setImageResource(R.drawable.preset_btn_goal_less);
        // Kind 1 of GuideClickListener lowers the goal by one step.
        wTImageView.setOnClickListener(new GuideClickListener(this, 1));
        RelativeLayout.LayoutParams layoutParams6 = new DpRelativeLayoutParams(40, 40);
        layoutParams6.addRule(15);
        roundedRelativeLayout.addView(wTImageView, layoutParams6);
        PlainThumbnailView wTImageView2 = new PlainThumbnailView(getContext(), 0);
        wTImageView2.setImageResource(R.drawable.preset_btn_goal_plus);
        wTImageView2.setOnClickListener(new SharedClickListener(this, 14));
        RelativeLayout.LayoutParams layoutParams7 = new DpRelativeLayoutParams(40, 40);
        layoutParams7.addRule(15);
        layoutParams7.addRule(11);
        roundedRelativeLayout.addView(wTImageView2, layoutParams7);
        TextLabelView wTTextView3 = new TextLabelView(getContext(), 0);
        this.recommendText = wTTextView3;
        wTTextView3.setFontSize(font2, 15);
        wTTextView3.setTextColor(getContext().getColor(R.color.text_b1));
        wTTextView3.setAlignment(4);
        wTTextView3.setMaxLines(0);
        // recommendText is assigned just above, which this call needs.
        updateRecommendText();
        RelativeLayout.LayoutParams layoutParams8 = new DpRelativeLayoutParams(false, true);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 130dp above the navigation bar keeps this text clear of the 50dp Next button placed 64dp
        // up, leaving a 16dp gap.
        layoutParams8.bottomMargin = ScreenUtils.dpToPx(130.0f) + ScreenUtils.getNavigationBarHeight(getContext());
        layoutParams8.leftMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams8.rightMargin = ScreenUtils.dpToPx(16.0f);
        addView(wTTextView3, layoutParams8);
        IconTextView iconTextView2 = new IconTextView(getContext(), false);
        iconTextView2.setFont(font, 17);
        iconTextView2.setTextColor(getContext().getColor(R.color.text_w1));
        iconTextView2.setAlignment(4);
        iconTextView2.setText(getContext().getString(R.string.next));
        iconTextView2.setRadius(10.0f);
        iconTextView2.setContinuousClick(false);
        iconTextView2.setElevation(0.1f);
        iconTextView2.setBackgroundColor(getContext().getColor(R.color.system_primary));
        // Kind 0 saves the goal into the profile.
        iconTextView2.setOnClickListener(new GuideClickListener(this, 0));
        RelativeLayout.LayoutParams layoutParams9 = new DpRelativeLayoutParams(false, 50);
        layoutParams9.bottomMargin = ScreenUtils.dpToPx(64.0f) + ScreenUtils.getNavigationBarHeight(getContext());
        layoutParams9.leftMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams9.rightMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(iconTextView2, layoutParams9);
        setText(true);
    }

    /**
     * Liter units show goalValue/1000, so 2500 gives "2.5". Milliliter and all other units show
     * the whole-number part, so 2500.0 gives "2500". The number is then joined with the unit label
     * by the helper.
     */
    private String getTargetString() {
        String volumeUnit = AppUtils.getVolumeUnit(WTProfileData.getInstance().unit);
        String valueOf = WTProfileData.getInstance().isLiterOrMlUnit() ? WTProfileData.getInstance().isLiterUnit() ? String.valueOf(this.goalValue / 1000.0f) : String.valueOf((int) this.goalValue) : String.valueOf((int) this.goalValue);
        return androidx.activity.q_2.d(valueOf, volumeUnit);
    }

    /**
     * Pass true to also move the slider. Pass false when the change came from the slider itself,
     * so its position is not overwritten.
     */
    private void setText(boolean z) {
        String targetString = getTargetString();
        this.resetButton.setText(targetString);
        this.summaryText.setText(getContext().getString(R.string.your_daily_drinking_goal, new Object[]{targetString}));
        if (z) {
            // The slider spans 600-9000 in metric units and 20-300 otherwise.
            if (WTProfileData.getInstance().isLiterOrMlUnit()) {
                // This is the inverse of updateGoalFromSlider: a metric goal of 2000 gives
                // (2000-600)/8400 ≈ 0.167, and a non-metric 160 gives (160-20)/280 = 0.5.
                this.progressBar.setValue((this.goalValue - 600.0f) / 8400.0f);
            } else {
                this.progressBar.setValue((this.goalValue - 20.0f) / 280.0f);
            }
        }
    }

    /**
     * Maps a position f in 0..1 onto the range and clamps it. For example, f = 0.5 gives
     * 0.5×8400+600 = 4800 in metric units or 160 otherwise, and setText(false) leaves the slider
     * where it is.
     */
    public static void updateGoalFromSlider(GoalGuideView goalGuideView, float f) {
        if (WTProfileData.getInstance().isLiterOrMlUnit()) {
            goalGuideView.goalValue = Math.max(Math.min(9000.0f, (f * 8400.0f) + 600.0f), 600.0f);
        } else {
            goalGuideView.goalValue = Math.max(Math.min(300.0f, (f * 280.0f) + 20.0f), 20.0f);
        }
        goalGuideView.setText(false);
    }

    public static void increaseGoal(GoalGuideView goalGuideView) {
        if (WTProfileData.getInstance().isLiterOrMlUnit()) {
            // Adds one step and clamps, so 8950 + 100 = 9050 becomes 9000. setText(true) then
            // moves the slider to match.
            goalGuideView.goalValue = Math.max(Math.min(9000.0f, goalGuideView.goalValue += 100.0f), 600.0f);
        } else {
            goalGuideView.goalValue = Math.max(Math.min(300.0f, goalGuideView.goalValue += 1.0f), 20.0f);
        }
        goalGuideView.setText(true);
    }

    public static void decreaseGoal(GoalGuideView goalGuideView) {
        if (WTProfileData.getInstance().isLiterOrMlUnit()) {
            // Subtracts one step with the same clamp, so 650 − 100 = 550 becomes 600 and a goal
            // already at the floor stays there.
            goalGuideView.goalValue = Math.max(Math.min(9000.0f, goalGuideView.goalValue -= 100.0f), 600.0f);
        } else {
            goalGuideView.goalValue = Math.max(Math.min(300.0f, goalGuideView.goalValue -= 1.0f), 20.0f);
        }
        goalGuideView.setText(true);
    }

    /**
     * Drops unsaved changes by reloading the recommendation; the recommendation label itself is
     * not touched here.
     */
    public static void resetGoal(GoalGuideView goalGuideView) {
        goalGuideView.loadGoalFromProfile();
        goalGuideView.setText(true);
    }

    /**
     * Writes goalValue to the profile before the base class continues. For non-metric units it
     * divides by the unit's drink_unit_ratio, undoing the multiplication in loadGoalFromProfile.
     */
    @Override
    public final void saveGoal() {
        WTProfileData instance = WTProfileData.getInstance();
        float f = this.goalValue;
        if (!WTProfileData.getInstance().isLiterOrMlUnit()) {
            WTProfileData instance2 = WTProfileData.getInstance();
            f /= DrinkConfigHolder.instance.getUnitModel(instance2.unit).drink_unit_ratio;
        }
        // Round to steps of 100 in metric units, whole units otherwise.
        float f2 = 1.0f;
        if (WTProfileData.getInstance().isLiterOrMlUnit()) {
            f2 = 100.0f;
        }
        // For example, a metric 2449 gives round(24.49) = 24, times 100 = 2400, and a non-metric
        // quotient of 67.6 gives 68.
        instance.drinkTargetFloat = Math.round(f / f2) * Math.round(f2);
        super.saveGoal();
    }

    /**
     * Resets the page to the profile's current recommendation, discarding unsaved edits, and
     * brings the labels, slider and recommendation text back in line with it.
     */
    @Override
    public final void refresh() {
        loadGoalFromProfile();
        setText(true);
        updateRecommendText();
    }

    /**
     * Scales the recommended target by drink_unit_ratio for non-metric units, then rounds it. A
     * metric 2350 becomes round(23.5)×100 = 2400. No range clamp is applied here.
     */
    public final void loadGoalFromProfile() {
        float calculateRecommendedTarget = WTProfileData.getInstance().calculateRecommendedTarget();
        if (!WTProfileData.getInstance().isLiterOrMlUnit()) {
            WTProfileData instance = WTProfileData.getInstance();
            calculateRecommendedTarget *= DrinkConfigHolder.instance.getUnitModel(instance.unit).drink_unit_ratio;
        }
        float f = 1.0f;
        if (WTProfileData.getInstance().isLiterOrMlUnit()) {
            f = 100.0f;
        }
        this.goalValue = Math.round(calculateRecommendedTarget / f) * Math.round(f);
    }

    /**
     * Reads the current goalValue, so called right after loadGoalFromProfile it shows the
     * recommended amount.
     */
    public final void updateRecommendText() {
        String string = getContext().getString(R.string.we_recommend_that_you_drink_of_water_every_day_you_can_also_use_your_personal_goal, new Object[]{getTargetString()});
        this.recommendText.setText(string);
    }
}
