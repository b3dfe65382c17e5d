/*
 * Routes clicks from many different views and activities through one listener class. Each instance
 * pairs a target object with an integer type, and onClick casts the target to the class that type
 * expects and runs that branch. The branches toggle UI state, open dialogs and pickers, validate
 * and save edited drink types, update reminder and achievement data, take snapshots for sharing,
 * or close screens. An owner creates an instance with itself as the target and sets it as its
 * click listener, as SwitchView does with type 0. The type and target must match, or the cast in
 * onClick throws ClassCastException.
 */
package app.ui.switcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.KindActionRunnable;

import app.home.callbacks.ActivityHolder;
import app.home.callbacks.ConsentUpdateListener;


import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindTiming;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;
import com.lanratix.brirora.settingeditor.activity.editmessageactivity.WTEditMessageActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.share.AchievedShareSheet;
import achievement.AchievementItemView;
import ui.achievement.AchievementDialog;
import ui.achievement2.AchievementView;
import app.brirora.callbacks.ActionRunnable;
import app.base.BaseActivity;
import config.DrinkConfigHolder;
import app.bravotor.BravoTorView;
import app.dispatch.MultiTypeCallback;
import app.lannoro.LannoRoCell;
import app.drinktype2.DrinkTypeItemView;
import app.glue.Callback;
import guide.GuideStepView;
import guide.Presenter;
import app.guide2.GuideOverlayView;
import reminderguide.RemindersGuideView;
import history.ScrollHostA;
import history.HistoryView;
import history.ScrollHostB;
import app.history.view.HistoryDateView;
import app.timeview.HistoryHeaderView;
import holder.AdDrawableHolder;
import imagecrop.ImageCropController;
import loading.LoadingOverlay;
import app.dismissoverlay.DismissibleOverlay;
import app.ownerbinding.OwnerLink;
import app.ownerbinding.PaywallView;
import dialog.DialogController;
import premium.PremiumTrialView;
import app.remind2.RemindAdapter;
import app.reminder.ReminderSettingsLayout;
import reminder3.RemindItemView;
import reminder.ReminderListenerAdapter;
import app.reminder2.MessageAdapter;
import app.reminder2.ReminderItemView;
import app.makeup.RepunchCountView;
import select.SelectListener;
import ui.badge.SettingsPageLayout;
import app.setting.SettingsPanel;
import sharepreview.SharePreview;
import ui.history2.EvdaBexSheet;
import app.ui.panel.SummaryPanel;
import app.ime.TimeInputView;
import app.drinktime.DrinkTimeView;
import ui.toast.MessageToast;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ShareUtils;
import app.ui.ThreadUtils;
import app.character.CharacterUnlockPage;
import remind.IconTextView;

/**
 * Holds no state beyond its two final fields, so one instance serves every click on the view it is
 * attached to.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case, and any other value falls
     * to the reminder-group branch at the end.
     */
    public final int type;
    /**
     * The object the branch acts on. It is typed only as KeyEvent.Callback so that both views and
     * activities fit, and each case casts it.
     */
    public final KeyEvent.Callback target;

    /**
     * The arguments come in the order target, then type, which is the reverse of the field order.
     */
    public ClickHandler(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String[] color;
        int i = this.type;
        KeyEvent.Callback target = this.target;
        WTDrinkCreateCellView.WTDrinkCreateCellType[] customTypes;
        int i2;
        WTDrinkCreateCellView cellView;
        switch (i) {
            case 0:
                // Flips the switch through setOn, which animates, and only then calls the
                // listener, so the listener reads the new checked value.
                SwitchView switchView = (SwitchView) target;
                switchView.setOn(!switchView.checked);
                SwitchView.OnToggleListener onToggleListener = switchView.listener;
                if (onToggleListener != null) {
                    onToggleListener.onToggle(switchView);
                    return;
                }
                return;
            case 1:
                AchievementItemView achievementItemView = (AchievementItemView) target;
                int i3 = AchievementItemView.INDEX_NONE;
                // A slot counts as unlocked when its position is at most the current level for its
                // type. With level 3, position 3 is unlocked and position 4 is not.
                int level = WTAchievementData.getInstance().getLevel(achievementItemView.type);
                int i4 = achievementItemView.position;
                boolean z2 = i4 <= level;
                WTHomeTypeModel d = DrinkConfigHolder.instance.getHomeTypeModel(achievementItemView.type, i4);
                // A locked slot that has a home-type model shows the character unlock page to a
                // non-pro user. Every other case falls through to the achievement dialog with the
                // unlocked flag, including pro users on locked slots.
                if (d != null && !WTIAPManager.isProUser() && !z2) {
                    CharacterUnlockPage characterUnlockPage = new CharacterUnlockPage(achievementItemView.getContext());
                    characterUnlockPage.setHomeTypeModel(d);
                    ((BaseActivity) achievementItemView.getContext()).rootLayout.addView(characterUnlockPage, new DpRelativeLayoutParams());
                    characterUnlockPage.show();
                    return;
                }
                // The dialog and the unlock page are both added to the hosting activity's root
                // layout, so the item's context must be a BaseActivity.
                AchievementDialog achievementDialog = new AchievementDialog(achievementItemView.getContext(), z2);
                achievementDialog.setAchievement(achievementItemView.type, achievementItemView.position, achievementItemView.value);
                ((BaseActivity) achievementItemView.getContext()).rootLayout.addView(achievementDialog, new DpRelativeLayoutParams());
                achievementDialog.show();
                return;
            case 2:
                // Nothing happens unless the header callback is set. Its target is cast to the
                // HistoryView.
                MultiTypeCallback dayAddRecordListener = ((BravoTorView) target).header;
                if (dayAddRecordListener != null) {
                    HistoryView historyView = (HistoryView) dayAddRecordListener.target;
                    Date dayDate = historyView.dateBar.getDayDate();
                    // Builds a timestamp on the day shown in the date bar but with the current
                    // hour, minute and second. A click at 14:05:30 gives the selected day at
                    // 14:05:30, and the milliseconds stay those of the day date.
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(dayDate);
                    Calendar instance2 = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, instance2.get(Calendar.HOUR_OF_DAY));
                    instance.set(Calendar.MINUTE, instance2.get(Calendar.MINUTE));
                    instance.set(Calendar.SECOND, instance2.get(Calendar.SECOND));
                    ActivityHolder homeActivityHolder = historyView.listener;
                    if (homeActivityHolder != null) {
                        Date time = instance.getTime();
                        int zeroIndex = WTHomeActivity.ZERO_INDEX;
                        // Opens the add-drink panel at that timestamp through the home activity.
                        // This runs only when the history view has a listener.
                        homeActivityHolder.activity.showAddDrinkPanel(time, true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ScrollHostA calendarOpenListener = ((HistoryHeaderView) target).dateSelector;
                // Opens the calendar for the date selector's owner. Without a selector the click
                // is ignored.
                if (calendarOpenListener != null) {
                    HistoryView.openCalendar(calendarOpenListener.owner);
                    return;
                }
                return;
            case 4:
                ScrollHostB recordsOpenListener = ((HistoryDateView) target).host;
                // Opens the records popup with no preselection, through the home activity reached
                // via the host's owner. Each missing link silently ends the click.
                if (recordsOpenListener != null) {
                    ActivityHolder homeActivityHolder2 = recordsOpenListener.owner.listener;
                    if (homeActivityHolder2 != null) {
                        int zeroIndex2 = WTHomeActivity.ZERO_INDEX;
                        homeActivityHolder2.activity.showRecordsPopup(null, false);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                DismissibleOverlay dismissibleOverlay = (DismissibleOverlay) target;
                int i5 = DismissibleOverlay.DEFAULT_FLAG;
                // Dismisses with animation first and then gives haptic feedback on the same
                // overlay.
                dismissibleOverlay.dismissAnimated();
                app.util.ClickHandler.performHapticFeedback(dismissibleOverlay);
                return;
            case 6:
                LannoRoCell lannoRoCell = (LannoRoCell) target;
                LannoRoCell.DrinkActionListener drinkActionListener = lannoRoCell.listener;
                // The delete callback runs first with the cell's drink. The follow-up runnable is
                // posted to the main thread whether or not a listener exists.
                if (drinkActionListener != null) {
                    drinkActionListener.onItemDelete(lannoRoCell.oneDrink);
                }
                ThreadUtils.runOnMainThread(new KindActionRunnable(lannoRoCell, 15));
                return;
            case 7:
                SummaryPanel summaryPanel = (SummaryPanel) target;
                int i6 = SummaryPanel.DEFAULT_MODE;
                // Opens the profile screen with no extras, started from the panel's context.
                Intent createIntent = BaseActivity.createIntent(summaryPanel.getContext(), WTProfileActivity.class, null, false);
                BaseActivity.launchIntent(summaryPanel.getContext(), createIntent);
                return;
            case 8:
                ReminderSettingsLayout reminderSettingsLayout = (ReminderSettingsLayout) target;
                IconTextView iconTextView = reminderSettingsLayout.selectAllButton;
                // Toggles the select-all button. After the flip, the selected state shows the
                // deselect-all text and the unselected state shows select-all.
                boolean z3 = !iconTextView.selected;
                iconTextView.selected = z3;
                if (z3) {
                    iconTextView.setText(reminderSettingsLayout.getContext().getString(R.string.reminder_deselect_all));
                } else {
                    iconTextView.setText(reminderSettingsLayout.getContext().getString(R.string.reminder_select_all));
                }
                // Writes the new state to every reminder timing and marks the shared holder as
                // needing a refresh.
                WTRemindData.getInstance().setAllTimingsActivate(reminderSettingsLayout.selectAllButton.selected);
                AdDrawableHolder.instance.needsRefresh = true;
                RemindAdapter remindAdapter = reminderSettingsLayout.adapter;
                // Reloads the adapter from the stored timings instead of editing its list in
                // place. A null list leaves the adapter empty before notifyDataSetChanged.
                List<WTRemindTiming> remindTimings = WTRemindData.getInstance().getRemindTimings();
                remindAdapter.timings.clear();
                if (remindTimings != null) {
                    remindAdapter.timings.addAll(remindTimings);
                }
                remindAdapter.notifyDataSetChanged();
                return;
            case 9:
                EvdaBexSheet sheetPanel = (EvdaBexSheet) target;
                int i7 = EvdaBexSheet.DEFAULT_VALUE;
                sheetPanel.close();
                return;
            case 10:
                AchievedShareSheet achievedShareSheet = (AchievedShareSheet) target;
                int i8 = AchievedShareSheet.DEFAULT_MODE;
                // Builds an off-screen preview holding a new achievement view dated now. It
                // snapshots the preview at a fixed 390 by 606 size, with an ActionRunnable on the
                // share sheet as the callback.
                SharePreview sharePreview = new SharePreview(achievedShareSheet.getContext());
                sharePreview.setBackgroundColor(sharePreview.getContext().getColor(R.color.bg_blue_sec));
                AchievementView achievementView = new AchievementView(sharePreview.getContext());
                sharePreview.content = achievementView;
                achievementView.setDate(new Date());
                DpRelativeLayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(false, true);
                sharePreview.addView(sharePreview.content, dpRelativeLayoutParams);
                ShareUtils.snapshotView(sharePreview, new Size(390, 606), true, false, new ActionRunnable(achievedShareSheet, 15));
                return;
            case 11:
                Presenter presenter = ((WTBaseGuideView) target).presenter;
                if (presenter != null) {
                    // Steps the guide back one page. At step 0 the click does nothing.
                    GuideStepView guideStepView = presenter.store;
                    int i9 = guideStepView.stepIndex;
                    if (i9 != 0) {
                        int i10 = i9 - 1;
                        // The previous page slides in from the left while the current page slides
                        // out to the right. stepIndex is lowered only after both animations are
                        // set, because the second call still reads the old index. From step 2,
                        // page 1 comes in, page 2 goes out and the index becomes 1.
                        guideStepView.guideViews[i10].setAnimation(WTBaseGuideView.WTAnimatorDirection.WTAnimatorDirectionLeftToMiddle);
                        guideStepView.guideViews[guideStepView.stepIndex].setAnimation(WTBaseGuideView.WTAnimatorDirection.WTAnimatorDirectionMiddleToRight);
                        guideStepView.stepIndex = i10;
                        return;
                    }
                    return;
                }
                return;
            case 12:
                GuideOverlayView guideOverlayView = (GuideOverlayView) target;
                int i11 = GuideOverlayView.DEFAULT_VALUE;
                // Notification consent is recorded on the profile whether or not the permission
                // check can run. The check needs both the presenter and its activity holder.
                WTProfileData.getInstance().allowNotification = true;
                Presenter presenter2 = guideOverlayView.presenter;
                if (presenter2 != null) {
                    ActivityHolder activityHolder = presenter2.store.activityHolder;
                    if (activityHolder != null) {
                        activityHolder.activity.checkNotificationPermission(true, true);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                RemindersGuideView pageOverlay = (RemindersGuideView) target;
                // Advances the reminders guide to its next step.
                pageOverlay.nextStep();
                return;
            case 14:
                SettingsPanel settingsPanel = (SettingsPanel) target;
                ConsentUpdateListener consentUpdateListener = settingsPanel.host;
                // When a host exists, its activity's delayed action is triggered first. The panel
                // is dismissed in every case.
                if (consentUpdateListener != null) {
                    int zeroIndex3 = WTHomeActivity.ZERO_INDEX;
                    consentUpdateListener.activity.postDelayedAction();
                }
                settingsPanel.dismiss();
                return;
            case 15:
                PaywallView paywallView = (PaywallView) target;
                int i13 = PaywallView.DEFAULT_FLAG;
                paywallView.dismiss();
                return;
            case 16:
                OwnerLink ownerLink = ((PremiumTrialView) target).optionView;
                // Covers the option view's base layout with a loading overlay. It then schedules a
                // deferred action on the same layout with a delay of 1.0 passed to runDelayed.
                // Without an option view the click has no effect.
                if (ownerLink != null) {
                    RoundedRelativeLayout roundLayout = ownerLink.owner;
                    LoadingOverlay.addOverlay(roundLayout.getBaseLayout());
                    ThreadUtils.runDelayed(new androidx.activity.DeferredActionRunnable(roundLayout, 16), 1.0f);
                    return;
                }
                return;
            case 17:
                SettingsPageLayout settingsPageLayout = (SettingsPageLayout) target;
                int i14 = SettingsPageLayout.zeroValue;
                settingsPageLayout.close();
                return;
            case 18:
                WTDrinkInputActivity wTDrinkInputActivity = (WTDrinkInputActivity) target;
                wTDrinkInputActivity.finish();
                return;
            case 19:
                DrinkTimeView timePickerHost = (DrinkTimeView) target;
                // Opens a year-day-hour-minute picker seeded with this view's timestamp, whose
                // listener is a Callback bound to this view. The picker is added to the activity's
                // root layout, so the view's context must be a BaseActivity.
                WTPickerTimeView wTPickerTimeView = new WTPickerTimeView(timePickerHost.getContext(), WTPickerTimeView.WTPickerTimeType.WTPickerTimeTypeYdhm);
                wTPickerTimeView.listener = new Callback(timePickerHost, 16);
                wTPickerTimeView.setTimestamp(timePickerHost.timestamp);
                BaseActivity baseActivity = (BaseActivity) timePickerHost.getContext();
                DpRelativeLayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams();
                baseActivity.rootLayout.addView(wTPickerTimeView, dpRelativeLayoutParams2);
                return;
            case 20:
                ImageCropController imageCropController = (ImageCropController) target;
                int i17 = ImageCropController.DEFAULT_INDEX;
                // The snapshot width is 390 dp converted to pixels, and the height keeps the crop
                // view's aspect ratio. A 300 by 600 pixel crop view gives a ratio of 2.0, so the
                // height is twice that width. Multiplying by 1.0f forces float division.
                int dpToPx = ScreenUtils.dpToPx(390.0f);
                Size size = new Size(dpToPx, (int) ((imageCropController.cropView.getHeight() / (imageCropController.cropView.getWidth() * 1.0f)) * dpToPx));
                ShareUtils.snapshotView(imageCropController.cropView, size, false, true, new MultiTypeCallback(imageCropController, 25));
                return;
            case 21:
                RepunchCountView repunchCountView = (RepunchCountView) target;
                Callback callback = repunchCountView.pickerView;
                // When the picker callback is set, its target is cast to the controller that holds
                // the clock date.
                if (callback != null) {
                    ImageCropController clockController = (ImageCropController) callback.target;
                    // Records the clock-in and updates the crop view's date before touching the
                    // monthly counter.
                    WTAchievementData.getInstance().addClockIn(clockController.clockDate);
                    clockController.cropView.setDate(clockController.clockDate);
                    WTStorageHelper.CAStorageType storageType = WTStorageHelper.CAStorageType.CAStorageTypeClockMonthRemainingCount;
                    String month = DateUtils.format(clockController.clockDate, "yyyy-MM");
                    WTStorageHelper storageHelper = WTStorageHelper.instance;
                    // The counter is stored per month, under a key built from the storage type and
                    // the date formatted as yyyy-MM. A missing key reads as 0, so the first write
                    // stores 1, and a stored 2 becomes 3.
                    int remainingCount = storageHelper.preferences.getInt(WTStorageHelper.key(storageType, month), 0) + 1;
                    String month2 = DateUtils.format(clockController.clockDate, "yyyy-MM");
                    SharedPreferences.Editor editor = storageHelper.preferences.edit();
                    editor.putInt(WTStorageHelper.key(storageType, month2), remainingCount);
                    // apply updates the preferences in memory at once and writes to disk in the
                    // background. The broadcast and refresh do not wait for the disk write.
                    editor.apply();
                    WTBroadcast.instance.send(WTBroadcast.Action.ClockUpdate, null);
                    clockController.refresh();
                }
                // The count view is dismissed even when no callback was set.
                repunchCountView.dismiss();
                return;
            case 22:
                WTMitaRelActivity wTMitaRelActivity = (WTMitaRelActivity) target;
                customTypes = WTMitaRelActivity.cellTypes;
                // The keyboard is hidden first so that it closes even when a check below stops the
                // save with a toast.
                wTMitaRelActivity.hideNameKeyboard();
                String trim = wTMitaRelActivity.nameInput.getText().toString().trim();
                if (trim.isEmpty()) {
                    MessageToast.show(wTMitaRelActivity.getString(R.string.please_enter_the_drink_name));
                    return;
                }
                // The trimmed title is stored before the coefficient checks. A failed check
                // therefore still leaves the new title on the model.
                wTMitaRelActivity.drinkTypeModel.setTitle(trim);
                float f = wTMitaRelActivity.waterRatioValue;
                // A water coefficient of exactly 0 is rejected even when the switch is on. With
                // the switch on, a goal-add ratio of 0 is rejected too.
                if (0.0f == f) {
                    MessageToast.show(wTMitaRelActivity.getString(R.string.please_enter_water_coefficient));
                    return;
                }
                if (wTMitaRelActivity.waterSwitchOn && 0.0f == wTMitaRelActivity.goalAddRatio) {
                    MessageToast.show(wTMitaRelActivity.getString(R.string.please_enter_water_coefficient));
                    return;
                }
                // With the switch on, the goal-add ratio is stored negated in waterRatio, so 0.3
                // becomes -0.3. With the switch off, the water coefficient is stored as is.
                if (wTMitaRelActivity.waterSwitchOn) {
                    wTMitaRelActivity.drinkTypeModel.waterRatio = -wTMitaRelActivity.goalAddRatio;
                } else {
                    wTMitaRelActivity.drinkTypeModel.waterRatio = f;
                }
                if (wTMitaRelActivity.drinkTypeModel.isCustom()) {
                    // Icon indices from 36 up refer to configured drink types at index icon minus
                    // 36. Icon 38 picks the third configured drink, copies its id and color, and
                    // flags the model to use the configured type. An index outside that list ends
                    // the save without a message.
                    if (wTMitaRelActivity.drinkGridView.getIcon() >= 36) {
                        int icon = wTMitaRelActivity.drinkGridView.getIcon() - 36;
                        List<WTDrinkTypeModel> drinkTypes = DrinkConfigHolder.instance.drinkTypes.drinks;
                        if (icon < 0 || icon >= drinkTypes.size()) {
                            return;
                        }
                        WTDrinkTypeModel wtDrinkTypeModel = drinkTypes.get(icon);
                        WTDrinkTypeModel wtDrinkTypeModel2 = wTMitaRelActivity.drinkTypeModel;
                        wtDrinkTypeModel2.customIconId = wtDrinkTypeModel.drinkId;
                        wtDrinkTypeModel2.useConfigDrinkType = true;
                        wtDrinkTypeModel2.setColor(wtDrinkTypeModel.getColor());
                    } else {
                        // Smaller indices are kept as the custom icon id and pick a color from the
                        // table at the same index. An index outside 0 to 35 falls back to the
                        // table's first entry.
                        wTMitaRelActivity.drinkTypeModel.customIconId = wTMitaRelActivity.drinkGridView.getIcon();
                        WTDrinkTypeModel wtDrinkTypeModel3 = wTMitaRelActivity.drinkTypeModel;
                        int i18 = wtDrinkTypeModel3.customIconId;

                        color = new String[]{"FE3200", "EDEBB7", "FFB339", "BEE7E1", "FFB894", "3EE09D", "FBD7D7", "B7CDCA", "ABDBFF", "B6EDF2", "F2E454", "BA7B12", "99D670", "C9F2F6", "FFD835", "C1FC93", "FAAD61", "85AAE2", "B6EBEB", "A1D4FA", "52CAA3", "FFB894", "D0FEAC", "96E2D5", "FF562D", "A0A0F8", "7CC6EE", "DFAA5C", "E9C17E", "F0AA3B", "3E9EE8", "3E9EE8", "3E9EE8", "3E9EE8", "3E9EE8", "3E9EE8"};
                        wtDrinkTypeModel3.setColor((i18 >= 0 && i18 < 36) ? color[i18] : "FE3200");
                    }
                }
                // The caffeine ratio is copied in every case. The screen then closes, and the
                // delegate, if present, receives the edited model.
                wTMitaRelActivity.drinkTypeModel.caffeineRatio = wTMitaRelActivity.caffeineRatio;
                wTMitaRelActivity.finish();
                WTMitaRelActivity.DrinkEditListener drinkEditListener = (WTMitaRelActivity.DrinkEditListener) wTMitaRelActivity.getBaseActivityDelegate();
                if (drinkEditListener != null) {
                    drinkEditListener.onDrinkChanged(wTMitaRelActivity.drinkTypeModel);
                    return;
                }
                return;
            case 23:
                WTDrinkCreateCellView wTDrinkCreateCellView = (WTDrinkCreateCellView) target;
                // Alcohol cells ignore clicks. Other cell types open an option picker when the
                // cell has an activity holder.
                WTDrinkCreateCellView.WTDrinkCreateCellType type = WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeAlcohol;
                WTDrinkCreateCellView.WTDrinkCreateCellType type2 = wTDrinkCreateCellView.cellType;
                if (type != type2) {
                    app.mitarel.ActivityHolder cellClickListener = wTDrinkCreateCellView.activityHolder;
                    if (cellClickListener != null) {
                        WTDrinkCreateCellView.WTDrinkCreateCellType[] customTypes2 = WTMitaRelActivity.cellTypes;
                        WTMitaRelActivity wTMitaRelActivity2 = cellClickListener.activity;
                        ArrayList arrayList2 = new ArrayList();
                        // The water list runs from 100% down to 0% with 101 entries, so the
                        // preselected index is 100 minus the percentage. A ratio of 0.25 gives 25
                        // and index 75. In all three lists the int cast truncates the value, and a
                        // value with no matching entry leaves index 0 selected.
                        if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater == type2) {
                            i2 = 0;
                            for (int i19 = 0; i19 <= 100; i19++) {
                                int i20 = 100 - i19;
                                if (i20 == ((int) (wTMitaRelActivity2.waterRatioValue * 100.0f))) {
                                    i2 = i19;
                                }
                                arrayList2.add(i20 + "%");
                            }
                        } else if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == type2) {
                            // The goal-add list runs from 0% up to 100%, so the index equals the
                            // percentage.
                            i2 = 0;
                            for (int i21 = 0; i21 <= 100; i21++) {
                                if (i21 == ((int) (wTMitaRelActivity2.goalAddRatio * 100.0f))) {
                                    i2 = i21;
                                }
                                arrayList2.add(i21 + "%");
                            }
                        } else {
                            // Any other cell type gets 301 caffeine options, from 0 to 300
                            // mg/100ml. A ratio of 0.5 selects index 50.
                            i2 = 0;
                            for (int i22 = 0; i22 <= 300; i22++) {
                                if (i22 == ((int) (wTMitaRelActivity2.caffeineRatio * 100.0f))) {
                                    i2 = i22;
                                }
                                arrayList2.add(i22 + "mg/100ml");
                            }
                        }
                        // Finds the cell view at the same position as the clicked type within the
                        // first five entries of the shared type array, and reuses its title for
                        // the dialog.
                        int i23 = 0;
                        while (true) {
                            if (i23 < 5) {
                                if (WTMitaRelActivity.cellTypes[i23] == type2) {
                                    cellView = wTMitaRelActivity2.cellViews[i23];
                                    break;
                                }
                                i23++;
                            } else {
                                cellView = null;
                                break;
                            }
                        }
                        String title = cellView.getTitle();
                        // The picked option goes to a SelectListener tied to the activity and cell
                        // type. The dialog is shown by adding it to the root layout, and the name
                        // keyboard is hidden afterwards.
                        SelectListener selectListener = new SelectListener(wTMitaRelActivity2, type2);
                        DialogController dialogController = new DialogController(wTMitaRelActivity2);
                        dialogController.setOptions(arrayList2);
                        dialogController.setTitle(title);
                        dialogController.setOptionIndex(i2);
                        dialogController.listener = selectListener;
                        wTMitaRelActivity2.rootLayout.addView(dialogController, new DpRelativeLayoutParams());
                        wTMitaRelActivity2.hideNameKeyboard();
                        return;
                    }
                }
                return;
            case 24:
                WTDrinkCreateActivity wTDrinkCreateActivity = (WTDrinkCreateActivity) target;
                int i24 = WTDrinkCreateActivity.DEFAULT_VALUE;
                WTIAPManager.instance.getClass();
                // Creating a custom drink requires pro status. Other users see the paywall, and
                // pro users open an empty editor.
                if (!WTIAPManager.isProUser()) {
                    PaywallView.show();
                    return;
                } else {
                    wTDrinkCreateActivity.openCustomDrinkEditor(null);
                    return;
                }
            case 25:
                DrinkTypeItemView drinkTypeItemView = (DrinkTypeItemView) target;
                DrinkTypeItemView.DrinkTypeActionListener drinkTypeActionListener = drinkTypeItemView.listener;
                // Forwards the add request with this item's drink type model when a listener is
                // set.
                if (drinkTypeActionListener != null) {
                    drinkTypeActionListener.onItemAddClick(drinkTypeItemView.drinkTypeModel);
                    return;
                }
                return;
            case 26:
                WTEditMessageActivity wTEditMessageActivity = (WTEditMessageActivity) target;
                int i25 = WTEditMessageActivity.DEFAULT_VALUE;
                // The delegate is read before any removal and notified once removal is done, just
                // before the screen finishes.
                WTEditMessageActivity.OnMessageActionListener onMessageActionListener = (WTEditMessageActivity.OnMessageActionListener) wTEditMessageActivity.getBaseActivityDelegate();
                WTRemindMessageGroup wTRemindMessageGroup = wTEditMessageActivity.messageGroup;
                // While a time period is being edited, the whole group is removed from the
                // reminder data. Otherwise only the edited message is removed from its group.
                if (wTRemindMessageGroup != null && wTEditMessageActivity.editingTimePeriod) {
                    WTRemindData.getInstance().removeMessageGroup(wTEditMessageActivity.messageGroup);
                } else {
                    WTRemindMessage wTRemindMessage = wTEditMessageActivity.editingMessage;
                    if (wTRemindMessage != null && wTRemindMessageGroup != null) {
                        Iterator<WTRemindMessage> it = wTRemindMessageGroup.getMessages().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                WTRemindMessage next = it.next();
                                // Only the first message with an equal messageId is removed. The
                                // loop stops right away so the iterator is not advanced over a
                                // list that was just changed.
                                if (next.messageId.equals(wTRemindMessage.messageId)) {
                                    wTRemindMessageGroup.getMessages().remove(next);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                onMessageActionListener.onDismiss();
                wTEditMessageActivity.finish();
                return;
            case 27:
                TimeInputView timeInputView = (TimeInputView) target;
                int i26 = TimeInputView.DEFAULT_ID;
                // Clears focus on the time input.
                timeInputView.setFocused(false);
                return;
            case 28:
                ReminderItemView messageHolder = (ReminderItemView) target;
                // Flips the message's activate flag in place and shows the selected icon when the
                // message is now active.
                boolean activate = !messageHolder.message.activate;
                messageHolder.message.activate = activate;
                messageHolder.checkIcon.setImageResource(activate ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
                return;
            default:
                // Every type not matched above lands here, and the target is treated as a reminder
                // item.
                RemindItemView remindItemView = (RemindItemView) target;
                WTRemindMessageGroup wTRemindMessageGroup2 = remindItemView.group;
                // Groups flagged as other timing ignore the click. Other groups open the editor
                // for the whole group, with no single message, through the listener's owner.
                if (!wTRemindMessageGroup2.isOtherTiming) {
                    MessageAdapter.MessageListener messageListener = remindItemView.messageListener;
                    if (messageListener != null) {
                        ((ReminderListenerAdapter) messageListener).owner.openEditor(null, wTRemindMessageGroup2, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
