package app.glue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView;
import com.lanratix.brirora.settingeditor.activity.feedbackactivity.WTFeedbackActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import java.util.List;

import ads.AdManager;
import app.base.BaseActivity;
import app.drinktime.DrinkTimeView;
import app.remind2.RemindAdapter;
import app.reminder.ReminderSettingsLayout;
import app.timer.PeriodicTimer;
import app.ui.ShareUtils;
import app.ui.switcher.SwitchView;
import dialog.DialogController;
import evrora.EvroRaView;
import history.HistoryView;
import holder.AdDrawableHolder;

// Shared callback; `kind` selects what it does for `target`. Kinds 14 (RemindersGuideView),
// 15 (TooltipView), 17 (ImageCropController) and 21 (the home-style row of a character sheet) only
// carry their target, which their holders read.
public final class Callback implements AdManager.AdCallback, ShareUtils.SnapshotCallback, k0_2,
        PeriodicTimer.TickListener, WTPickerTimeView.OnTimeChangedListener, SwitchView.OnToggleListener,
        DialogController.OptionSelectedCallback {
    public final Object target;
    public final int kind;

    public Callback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Kind 6: the banner ad finished loading (or failed); the ad view is shown.
    @Override
    public final void onComplete() {
        BaseActivity activity = (BaseActivity) target;
        if (null != activity.adView) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }

    // Kinds 7 (AchievementDialog) and 18 (AchievementStreakView): the snapshot is shared.
    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        if (null != bitmap) {
            ShareUtils.shareBitmap(((View) target).getContext(), bitmap);
        }
    }

    // Kind 5: an alert's menu with no one to tell; kind 8: the history stats changed range, so the
    // drink lists below are reloaded.
    @Override
    public final void b(Object menuType) {
        if (8 == kind) {
            ((HistoryView) target).reloadDrinks();
        }
    }

    // Kind 9: a frame of the home progress: the water layers of the ring turn a little.
    @Override
    public final void onTick() {
        EvroRaView progressView = (EvroRaView) target;
        if (null != progressView.ringView) {
            View[] waveViews = progressView.ringView.waveViews;
            for (int i = 0; i < waveViews.length; i++) {
                waveViews[i].setRotation((waveViews[i].getRotation() + i + 1) % 360.0f);
            }
        }
    }

    @Override
    public final void onTimeChanged(long millis) {
        if (11 == kind) {
            // A new reminder time of the timing list.
            ReminderSettingsLayout layout = (ReminderSettingsLayout) target;
            if (null != WTRemindData.getInstance().addTiming(DateUtils.formatTimeOfDay(millis))) {
                AdDrawableHolder.instance.needsRefresh = true;
                RemindAdapter adapter = layout.adapter;
                List timings = WTRemindData.getInstance().getRemindTimings();
                adapter.timings.clear();
                if (null != timings) {
                    adapter.timings.addAll(timings);
                }
                adapter.notifyDataSetChanged();
                layout.refreshSelectAll();
            }
        } else {
            // Kind 16: the picked time of a drink record.
            ((DrinkTimeView) target).setTimestamp(millis);
        }
    }

    // Kind 19: the switch of a custom-drink cell turns "counts against the goal" on or off.
    @Override
    public final void onToggle(SwitchView switchView) {
        WTDrinkCreateCellView cell = (WTDrinkCreateCellView) target;
        if (null != cell.activityHolder) {
            WTMitaRelActivity activity = cell.activityHolder.activity;
            activity.waterSwitchOn = switchView.checked;
            activity.refreshCells(activity.waterSwitchOn);
        }
    }

    // Kind 22: the activity level chosen on the profile screen; the goal may follow it.
    @Override
    public final void onOptionSelected(int index) {
        WTProfileActivity activity = (WTProfileActivity) target;
        WTProfileData.getInstance().exerciseType = WTProfileActivity.EXERCISE_TYPES[index];
        activity.activityItem.setText(AppUtils.getExerciseLevelName(WTProfileData.getInstance().exerciseType));
        activity.showTargetUpdateDialog(AppHelpers.localized("您更新了活动量", "您更新了活動量", "You updated your activity level", "活動量を更新しました"));
        activity.profileChanged = true;
    }

    // Kind 20: a row of the feedback list; the mail row writes to support.
    public final void onItemClick(int index) {
        WTFeedbackActivity activity = (WTFeedbackActivity) target;
        Object type = activity.feedbackAdapter.items.get(index);
        if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeMail == type) {
            WTFeedbackActivity.sendFeedbackEmail(activity);
        }
    }
}
