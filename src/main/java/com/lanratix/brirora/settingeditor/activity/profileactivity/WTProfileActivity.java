/*
 * Builds a profile editor screen: an avatar, a group of nickname, gender, weight and activity
 * cells, a daily-goal input with a recommended-minimum tip, an auto-update toggle, and a spacer
 * that grows to the keyboard height. Edits go through listener objects into the WTProfileData
 * singleton, while applyDrinkTarget and showTargetUpdateDialog keep the goal cell, the tip and the
 * profileChanged flag in step. broadcastKeyboardHeight resizes the spacer and schedules a scroll
 * when the keyboard covers the goal input. finish reads the nickname and goal text back into the
 * profile. It then dispatches DrinkTargetUpdate when the goal differs from the value captured in
 * onPreInit, and ProfileUpdate when profileChanged is set.
 */
package com.lanratix.brirora.settingeditor.activity.profileactivity;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.AppHelpers;
import androidx.activity.KindActionRunnable;

import app.base.BaseActivity;
import config.DrinkConfigHolder;
import app.settings.drinkcreate.ActionClickDispatcher;
import goalpopup.PopupDismissListener;
import goalpopup.TargetUpdatePopup;
import image.RoundImageView;
import dialog.DialogController;
import app.settings.profile.DrinkTargetInputListener;
import app.settings.profile.ExercisePickerOpener;
import app.settings.profile.GenderPickerOpener;
import app.settings.profile.NameInputListener;
import app.settings.profile.ProfileFieldValue;
import app.settings.profile.RecommendedTargetToggleListener;
import app.settings.profile.WeightPickerOpener;
import remind.IconTextView;
import scroll.ScrollRunnable;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import util.ViewUtils;
import app.waterinput.WaterAmountCell;
import app.widget.TextLabelView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.List;

public class WTProfileActivity extends BaseActivity {

    /**
     * Fixed ordering of the four gender types offered by this screen.
     */
    public static final WTEnumUtils.WTGenderType[] GENDER_TYPES = new WTEnumUtils.WTGenderType[]{
            WTEnumUtils.WTGenderType.WTGenderTypeMan,
            WTEnumUtils.WTGenderType.WTGenderTypeWomen,
            WTEnumUtils.WTGenderType.WTGenderTypeLactatingWomen,
            WTEnumUtils.WTGenderType.WTGenderTypePregnantWoman
    };
    /**
     * Fixed ordering of the four exercise levels offered by this screen.
     */
    public static final WTEnumUtils.WTExerciseType[] EXERCISE_TYPES = new WTEnumUtils.WTExerciseType[]{
            WTEnumUtils.WTExerciseType.WTExerciseTypeSedentary,
            WTEnumUtils.WTExerciseType.WTExerciseTypeSlight,
            WTEnumUtils.WTExerciseType.WTExerciseTypeModeration,
            WTEnumUtils.WTExerciseType.WTExerciseTypeActive
    };

    public ScrollView scrollView;
    public WTLinearLayout contentLayout8;
    public RoundImageView avatarImage;
    /**
     * Setting-row cells; nicknameItem and dailyGoalItem take typed input, which finish reads back
     * as text.
     */
    public WaterAmountCell nicknameItem, genderItem, weightItem, activityItem, dailyGoalItem, autoUpdateItem;
    public TextLabelView minimumTipText;
    /**
     * Spacer whose height broadcastKeyboardHeight sets to the keyboard height, or to 0 when it
     * should not grow.
     */
    public RoundedRelativeLayout keyboardSpacer;
    /**
     * Set by applyDrinkTarget and by finish when the name or goal changes; when true, finish
     * dispatches ProfileUpdate.
     */
    public boolean profileChanged;
    /**
     * Goal value captured before any edit, so finish can tell whether the goal moved during this
     * visit.
     */
    public float originalDrinkTarget;
    /**
     * Used by broadcastKeyboardHeight, which subtracts it from the screen height; while it is 0 or
     * less, no scroll is scheduled and the spacer stays at 0.
     */
    public int inputBottomOffset;

    @Override
    public final void onPreInit() {
        this.setImmersiveModeIfNeeded(false);
        this.keyboardListening = true;
        this.setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
        // Taken in onPreInit, before any cell or listener can change drinkTargetFloat.
        this.originalDrinkTarget = WTProfileData.getInstance().drinkTargetFloat;
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();

        this.setToolbarTitle(this.getString(R.string.setting_title));
        this.setBackButtonText(this.getString(R.string.settings));
        this.showDivider();

        this.scrollView = new ScrollView(this);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.contentLayout.addView(this.scrollView, new DpRelativeLayoutParams());

        this.contentLayout8 = new WTLinearLayout(this);
        this.contentLayout8.setOrientation(1);

        DpRelativeLayoutParams listParams = new DpRelativeLayoutParams(false, true);
        // Starts the list 44dp below the status bar so its top lies under the toolbar.
        listParams.topMargin = ScreenUtils.dpToPx(44.0f) + ScreenUtils.getStatusBarHeight(this);
        listParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        listParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        this.scrollView.addView(contentLayout8, listParams);

        this.avatarImage = new RoundImageView(this, 0);
        this.avatarImage.setRadius(0.0f);
        this.avatarImage.setBitmap(WTProfileData.getInstance().getAvatarBitmap());
        this.avatarImage.setOnClickListener(new ActionClickDispatcher(this, 3));

        LinearLayout.LayoutParams avatarParams = new DpLinearLayoutParams(86, 86);
        avatarParams.topMargin = ScreenUtils.dpToPx(20.0f);
        avatarParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.contentLayout8.addView(this.avatarImage, avatarParams);

        TextLabelView editLabel = new TextLabelView(this, 0);
        editLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 10);
        editLabel.setTextColor(getColor(R.color.text_w1));
        editLabel.setAlignment(4);
        editLabel.setText(this.getString(R.string.shortcut_setting_edit));
        editLabel.setBackgroundColor(getColor(R.color.material_dark_thick));

        DpRelativeLayoutParams editLabelParams = new DpRelativeLayoutParams(false, 20);
        editLabelParams.addRule(12);
        this.avatarImage.addView(editLabel, editLabelParams);

        WTLinearLayout groupLayout = new WTLinearLayout(this);
        groupLayout.setOrientation(1);
        groupLayout.setBackgroundColor(this.getColor(R.color.bg_item));
        groupLayout.setRadius(10.0f);
        groupLayout.setElevation(0.5f);

        LinearLayout.LayoutParams groupParams = new DpLinearLayoutParams(false, true);
        groupParams.topMargin = ScreenUtils.dpToPx(20.0f);
        this.contentLayout8.addView(groupLayout, groupParams);

        this.nicknameItem = new WaterAmountCell(this);
        this.nicknameItem.setTitle(this.getString(R.string.nickname));
        this.nicknameItem.setText(WTProfileData.getInstance().name);
        this.nicknameItem.setCanInput(true);
        this.nicknameItem.callback = new NameInputListener(this);

        groupLayout.addView(this.nicknameItem, new DpLinearLayoutParams(false, 44));

        this.genderItem = new WaterAmountCell(this);
        this.genderItem.setTitle(this.getString(R.string.gender));
        this.genderItem.setText(AppUtils.getGenderName(WTProfileData.getInstance().genderType));
        this.genderItem.callback = new GenderPickerOpener(this);

        groupLayout.addView(this.genderItem, new DpLinearLayoutParams(false, 44));

        this.weightItem = new WaterAmountCell(this);
        this.weightItem.setTitle(this.getString(R.string.weight));
        this.weightItem.callback = new WeightPickerOpener(this);

        // Weight text comes from refreshWeightText, which converts the stored value into the
        // display unit.
        this.refreshWeightText();
        groupLayout.addView(this.weightItem, new DpLinearLayoutParams(false, 44));

        this.activityItem = new WaterAmountCell(this);
        this.activityItem.setTitle(this.getString(R.string.activity));
        this.activityItem.setText(AppUtils.getExerciseLevelName(WTProfileData.getInstance().exerciseType));
        // Last row of the grouped card, so its bottom divider is hidden.
        this.activityItem.divider.setHidden(true);
        this.activityItem.callback = new ExercisePickerOpener(this);

        groupLayout.addView(this.activityItem, new DpLinearLayoutParams(false, 44));

        this.dailyGoalItem = new WaterAmountCell(this);
        this.dailyGoalItem.setTitle(this.getString(R.string.daily_goal));
        // Allows numbers with a decimal point; finish still strips the unit and commas before
        // parsing.
        this.dailyGoalItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.dailyGoalItem.setText(WTAppOneDrinkData.formatAmount(WTProfileData.getInstance().drinkTargetFloat, true));
        this.dailyGoalItem.setCanInput(true);
        this.dailyGoalItem.divider.setHidden(true);
        this.dailyGoalItem.setBackgroundColor(this.getColor(R.color.bg_item));
        this.dailyGoalItem.setRadius(10.0f);
        this.dailyGoalItem.setElevation(0.5f);
        this.dailyGoalItem.editing = true;
        this.dailyGoalItem.callback = new DrinkTargetInputListener(this);
        this.dailyGoalItem.post(new KindActionRunnable(this, 20));

        LinearLayout.LayoutParams goalParams = new DpLinearLayoutParams(false, 44);
        goalParams.topMargin = ScreenUtils.dpToPx(20.0f);
        this.contentLayout8.addView(this.dailyGoalItem, goalParams);

        this.minimumTipText = new TextLabelView(this, 0);
        this.minimumTipText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        this.minimumTipText.setTextColor(getColor(R.color.text_b2));
        this.minimumTipText.setMaxLines(3);
        // Sets the tip from the profile's recommended target, before the tip is added to the list.
        this.refreshMinimumTip();

        DpRelativeLayoutParams tipParams = new DpRelativeLayoutParams(false, true);
        tipParams.topMargin = ScreenUtils.dpToPx(5.0f);
        tipParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        tipParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        tipParams.bottomMargin = ScreenUtils.dpToPx(5.0f);
        this.contentLayout8.addView(this.minimumTipText, tipParams);

        this.autoUpdateItem = new WaterAmountCell(this);
        this.autoUpdateItem.setTitle(this.getString(R.string.daily_goal_auto_update));
        // Turns this cell into a toggle row: the switch is shown and the text input is removed
        // from layout.
        this.autoUpdateItem.toggle.setHidden(false);
        this.autoUpdateItem.input.setVisibility(View.GONE);
        this.autoUpdateItem.divider.setHidden(true);
        this.autoUpdateItem.setElevation(0.5f);
        this.autoUpdateItem.setBackgroundColor(getColor(R.color.bg_item));
        this.autoUpdateItem.setRadius(10.0f);
        this.autoUpdateItem.setSwitchOn(WTProfileData.getInstance().useRecommendedDrinkTarget);
        this.autoUpdateItem.callback = new RecommendedTargetToggleListener(this);

        LinearLayout.LayoutParams autoUpdateParams = new DpLinearLayoutParams(false, 44);
        autoUpdateParams.topMargin = ScreenUtils.dpToPx(20.0f);
        this.contentLayout8.addView(this.autoUpdateItem, autoUpdateParams);

        TextLabelView autoUpdateTip = new TextLabelView(this, 0);
        autoUpdateTip.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        autoUpdateTip.setTextColor(getColor(R.color.text_b2));
        autoUpdateTip.setMaxLines(3);
        autoUpdateTip.setText(this.getString(R.string.according_to_your_personal_information_changes_dynamically_adjust_your_daily_goal));

        DpRelativeLayoutParams autoUpdateTipParams = new DpRelativeLayoutParams(false, true);
        autoUpdateTipParams.topMargin = ScreenUtils.dpToPx(5.0f);
        autoUpdateTipParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        autoUpdateTipParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        autoUpdateTipParams.bottomMargin = ScreenUtils.dpToPx(25.0f);
        this.contentLayout8.addView(autoUpdateTip, autoUpdateTipParams);

        // Grows to the keyboard height so the list can scroll the goal input into view
        this.keyboardSpacer = new RoundedRelativeLayout(this);
        this.keyboardSpacer.setBackgroundColor(getColor(R.color.system_orange));
        // Added last, so any height it gains extends the bottom of the scrollable list and leaves
        // room to scroll the goal input above the keyboard.
        this.contentLayout8.addView(this.keyboardSpacer, new DpLinearLayoutParams(false, 10));
    }

    @Override
    public final void broadcastKeyboardHeight(int keyboardHeight) {
        super.broadcastKeyboardHeight(keyboardHeight);
        LinearLayout.LayoutParams spacerParams = (LinearLayout.LayoutParams) this.keyboardSpacer.getLayoutParams();
        spacerParams.height = 0;

        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);
        if (keyboardHeight > navigationBarHeight + 10 && this.dailyGoalItem != null && this.dailyGoalItem.input.isFocused() && this.inputBottomOffset > 0) {
            // The gap screenHeight − inputBottomOffset is compared with the keyboard height; e.g.
            // a screen of 2000, an offset of 1500 and a keyboard of 800 give 500 < 800, so a 300px
            // delta.
            int inputBottom = ScreenUtils.getScreenHeight(this) - this.inputBottomOffset;
            int keyboardTop = keyboardHeight + ScreenUtils.dpToPx(0.0f);

            // Scroll when the keyboard covers the goal input
            if (inputBottom < keyboardTop) {
                int delta = keyboardTop - inputBottom;
                // Scrolls by the covered amount plus 48dp of padding; at density 2 the 300px delta
                // becomes 300 + 96 = 396px.
                int scrollOffset = delta + ScreenUtils.dpToPx(48.0f);
                // Runs 100ms later, so it comes after the spacer height applied below and the list
                // has room to scroll that far.
                ThreadUtils.runDelayedMillis(new ScrollRunnable(scrollOffset, 3, this), 100L);
            }
            spacerParams.height = keyboardHeight;
        }

        this.keyboardSpacer.setLayoutParams(spacerParams);
    }

    /**
     * Hides the keyboard for both text inputs, since either one may have focus.
     */
    public final void hideInputKeyboards() {
        ScreenUtils.hideKeyboard(this.nicknameItem.input);
        ScreenUtils.hideKeyboard(this.dailyGoalItem.input);
    }

    /**
     * Shows the profile's recommended target, formatted as an amount, inside the minimum-goal tip.
     */
    public final void refreshMinimumTip() {
        float recommendedTarget = WTProfileData.getInstance().calculateRecommendedTarget();
        String tip = this.getString(R.string.according_to_your_profile_you_should_drink_at_least_daily, WTAppOneDrinkData.formatAmount(recommendedTarget, true));
        this.minimumTipText.setText(tip);
    }

    /**
     * Multiplies the stored weight by the unit's weight_unit_ratio and truncates to an int before
     * adding the unit; e.g. 70.9 with a ratio of 1 shows as 70.
     */
    public final void refreshWeightText() {
        String weightUnit = AppUtils.getWeightUnit(WTProfileData.getInstance().unit);
        float bodyWeight = WTProfileData.getInstance().bodyWeightFloat;
        WTProfileData data = WTProfileData.getInstance();
        int displayWeight = (int) (DrinkConfigHolder.instance.getUnitConfig(data.unit).weight_unit_ratio * bodyWeight);
        String weightText = displayWeight + weightUnit;
        this.weightItem.setText(weightText);
    }

    /**
     * Recomputes the recommended target and refreshes the tip. With auto-update on, it applies the
     * target directly with no popup; otherwise it shows a popup only when the target is not nearly
     * equal to the current goal, and does nothing more when they match.
     */
    public final void showTargetUpdateDialog(String title) {
        float recommendedTarget = WTProfileData.getInstance().calculateRecommendedTarget();

        this.refreshMinimumTip();
        if (WTProfileData.getInstance().useRecommendedDrinkTarget) {
            this.applyDrinkTarget(recommendedTarget);
        } else if (!AppHelpers.nearlyEqual(recommendedTarget, WTProfileData.getInstance().drinkTargetFloat)) {
            TargetUpdatePopup popup = new TargetUpdatePopup(this);
            popup.prepare();

            RoundImageView iconView = new RoundImageView(popup.getContext(), 0);
            LinearLayout.LayoutParams iconParams = ViewUtils.imageParams(iconView, R.drawable.pop_img_goalchange, 112, 112);
            iconParams.topMargin = ScreenUtils.dpToPx(28.0f);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            popup.contentContainer.addView(iconView, iconParams);

            popup.titleLabel = new TextLabelView(popup.getContext(), 0);
            popup.titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
            popup.titleLabel.setTextColor(popup.getContext().getColor(R.color.text_b1));
            popup.titleLabel.setAlignment(4);
            // Title text is one of four fixed strings chosen by AppHelpers.localized; the caller's
            // title goes to popup.setTitle below.
            popup.titleLabel.setText(AppHelpers.localized("\u60a8\u66f4\u65b0\u4e86\u4f53\u91cd", "\u60a8\u66f4\u65b0\u4e86\u9ad4\u91cd",
                    "You updated your weight", "\u4f53\u91cd\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f"));
            LinearLayout.LayoutParams titleParams = new DpLinearLayoutParams(false, true);
            titleParams.topMargin = ScreenUtils.dpToPx(28.0f);
            titleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            titleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            popup.contentContainer.addView(popup.titleLabel, titleParams);

            popup.messageLabel = new TextLabelView(popup.getContext(), 0);
            popup.messageLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            popup.messageLabel.setTextColor(popup.getContext().getColor(R.color.text_b1));
            popup.messageLabel.setAlignment(4);
            popup.messageLabel.setMaxLines(0);
            LinearLayout.LayoutParams messageParams = new DpLinearLayoutParams(false, true);
            messageParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            messageParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            popup.contentContainer.addView(popup.messageLabel, messageParams);

            IconTextView confirmButton = new IconTextView(popup.getContext(), false);
            confirmButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            confirmButton.setTextColor(popup.getContext().getColor(R.color.text_w1));
            confirmButton.setAlignment(4);
            confirmButton.setText(popup.getContext().getString(R.string.confirm));
            confirmButton.setRadius(10.0f);
            confirmButton.setElevation(0.1f);
            confirmButton.setContinuousClick(false);
            confirmButton.setBackgroundColor(popup.getContext().getColor(R.color.system_primary));
            confirmButton.setOnClickListener(new SharedClickListener(popup, 29));
            LinearLayout.LayoutParams confirmParams = new DpLinearLayoutParams(false, 50);
            confirmParams.topMargin = ScreenUtils.dpToPx(20.0f);
            confirmParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            confirmParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            popup.contentContainer.addView(confirmButton, confirmParams);

            IconTextView manualButton = new IconTextView(popup.getContext(), false);
            manualButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            manualButton.setTextColor(popup.getContext().getColor(R.color.text_b1));
            manualButton.setAlignment(4);
            manualButton.setText(popup.getContext().getString(R.string.no_manually));
            manualButton.setRadius(10.0f);
            manualButton.setElevation(0.1f);
            manualButton.setContinuousClick(false);
            manualButton.setBackgroundColor(popup.getContext().getColor(R.color.system_placeholder_gray));
            manualButton.setOnClickListener(new PopupDismissListener(popup, 0));
            LinearLayout.LayoutParams manualParams = new DpLinearLayoutParams(false, 50);
            manualParams.topMargin = ScreenUtils.dpToPx(16.0f);
            int bottomSpacing = ScreenUtils.dpToPx(20.0f);
            manualParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.getContext()) + bottomSpacing;
            manualParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            manualParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            popup.contentContainer.addView(manualButton, manualParams);

            popup.setTitle(title);
            // The popup and its listener both receive the same recommended value computed at the
            // top of this method.
            popup.setRecommendDrinkTarget(recommendedTarget);
            popup.listener = new ProfileFieldValue(this, recommendedTarget);

            // Added to rootLayout at full size and then shown, so it sits above the whole screen.
            this.rootLayout.addView(popup, new DpRelativeLayoutParams());
            popup.show();
        }
    }

    // 弹出选择器时收起键盘
    public final void onPickerShown() {
        this.hideInputKeyboards();
    }

    /**
     * Builds a full-size option dialog with the given items, title and preselected index, wires
     * the callback, and attaches it to rootLayout.
     */
    public final void showOptionPicker(int option, DialogController.OptionSelectedCallback callback, String title, List items) {
        DialogController picker = new DialogController(this);
        picker.setOptions(items);
        picker.setTitle(title);
        picker.setOptionIndex(option);
        picker.listener = callback;

        this.rootLayout.addView(picker, new DpRelativeLayoutParams());
    }

    /**
     * Writes the new goal, then updates the goal cell text and the minimum tip and marks the
     * profile changed, so finish will dispatch ProfileUpdate.
     */
    public final void applyDrinkTarget(float drinkTarget) {
        WTProfileData.getInstance().drinkTargetFloat = drinkTarget;
        this.dailyGoalItem.setText(WTAppOneDrinkData.formatAmount(WTProfileData.getInstance().drinkTargetFloat, true));
        this.refreshMinimumTip();
        this.profileChanged = true;
    }

    @Override
    public final void finish() {
        // The activity is finished first; the name and goal are synced back afterwards, and
        // keyboards are hidden last.
        super.finish();

        // The name is compared after trimming, so "Ann " and "Ann" count as unchanged, and a
        // changed name is stored trimmed.
        String trimmedName = this.nicknameItem.getText().trim();
        if (!WTProfileData.getInstance().name.equals(trimmedName)) {
            WTProfileData.getInstance().name = trimmedName;
            this.profileChanged = true;
        }

        // Removes the volume-unit suffix and thousands commas so the text can be parsed; e.g.
        // "2,500" plus the suffix becomes "2500".
        String goalText = this.dailyGoalItem.getText().replace(AppUtils.getVolumeUnit(WTProfileData.getInstance().unit), "").replace(",", "");
        // Empty input falls back to the minimum goal; other values, shown in the unit, are turned back into ml and clamped to 600..9000
        float goalValue;
        try {
            // Parses, divides by the unit's drink_unit_ratio, rounds, then clamps; with a ratio of
            // 1, "12000" gives 9000, "300" gives 600 and "2500" stays 2500.
            goalValue = goalText.isEmpty() ? 600.0f : Math.max(Math.min(9000.0f, Math.round(Float.parseFloat(goalText) / DrinkConfigHolder.instance.getUnitModel(WTProfileData.getInstance().unit).drink_unit_ratio)), 600.0f);
        } catch (NumberFormatException e) {
            // Unparseable text keeps the current goal, so the comparison below finds no change.
            goalValue = WTProfileData.getInstance().drinkTargetFloat;
        }
        if (!AppHelpers.nearlyEqual(goalValue, WTProfileData.getInstance().drinkTargetFloat)) {
            WTProfileData.getInstance().drinkTargetFloat = goalValue;
            this.profileChanged = true;
        }

        // Compares against the onPreInit snapshot, so a change made earlier through
        // applyDrinkTarget also triggers DrinkTargetUpdate.
        if (WTProfileData.getInstance().drinkTargetFloat != this.originalDrinkTarget) {
            WTBroadcast.instance.dispatch(WTBroadcast.Action.DrinkTargetUpdate, null);
        }

        if (this.profileChanged) {
            WTBroadcast.instance.dispatch(WTBroadcast.Action.ProfileUpdate, null);
        }

        this.hideInputKeyboards();
    }
}
