/*
 * Handles taps on interval cells of a RemindIntervalView. The primary action makes the tapped
 * interval active, the tertiary action opens an hour-and-minute picker for a custom interval, and
 * the secondary action is ignored. Free users get PaywallView for custom intervals on the primary
 * action and for every tertiary action. All changes go through the view's adapter, selectedIndex
 * and refreshInterval.
 */
package remind2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;

import java.util.Calendar;

import app.brirora.callbacks.ActionRunnable;
import app.base.BaseActivity;
import holder.AdDrawableHolder;
import app.ownerbinding.PaywallView;
import fenrorex.MelroRen;
import app.ui.DpRelativeLayoutParams;

public final class RemindIntervalListener implements MelroRen.CellListener {
    public final RemindIntervalView view;

    public RemindIntervalListener(RemindIntervalView view) {
        this.view = view;
    }

    @Override
    public void onPrimary(int index) {
        RemindIntervalView remindIntervalView = view;
        WTRemindInterval interval = remindIntervalView.adapter.getItem(index);
        if (interval == null) {
            return;
        }

        WTIAPManager.instance.getClass();
        // Free users can still pick built-in intervals; a custom one opens the paywall and nothing
        // changes.
        if (!WTIAPManager.isProUser() && interval.isCustom) {
            PaywallView.show();
            return;
        }

        // The clear runs first, so the flag set next on the tapped interval survives it.
        WTRemindData.getInstance().deactivateAllIntervals();
        interval.activate = true;
        remindIntervalView.adapter.refreshItems();
        // Raises the shared refresh flag on AdDrawableHolder before the label is redrawn.
        AdDrawableHolder.instance.needsRefresh = true;
        remindIntervalView.refreshInterval();
    }

    @Override
    public void onSecondary(int index) {
    }

    @Override
    public void onTertiary(int index) {
        RemindIntervalView remindIntervalView = view;

        WTIAPManager.instance.getClass();
        if (!WTIAPManager.isProUser()) {
            PaywallView.show();
            return;
        }

        // Set before the null check, so it changes even for an index with no item.
        remindIntervalView.selectedIndex = index;

        WTRemindInterval interval = remindIntervalView.adapter.getItem(index);
        if (interval == null) {
            return;
        }

        if (interval.isCustom) {
            long totalSeconds = interval.interval;
            int hours = (int) (totalSeconds / 3600L);
            // Example: 5400 seconds gives 1 hour and (5400 - 3600) / 60 = 30 minutes; leftover
            // seconds are dropped.
            int minutes = (int) ((totalSeconds - (long) hours * 3600L) / 60L);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);

            // Today's date at that hour and minute, with the seconds taken from the current time.
            long timestamp = calendar.getTime().getTime();

            WTPickerTimeView pickerTimeView = new WTPickerTimeView(
                    remindIntervalView.getContext(),
                    WTPickerTimeView.WTPickerTimeType.WTPickerTimeTypeHmInterval
            );
            pickerTimeView.setTitle(remindIntervalView.getContext().getString(R.string.reminder_change_interval));
            pickerTimeView.setTimestamp(timestamp);
            pickerTimeView.listener = new ActionRunnable(remindIntervalView, 14);

            // The context must be a BaseActivity, or this cast throws; the picker is added to that
            // activity's root layout.
            BaseActivity baseActivity = (BaseActivity) remindIntervalView.getContext();
            DpRelativeLayoutParams params = new DpRelativeLayoutParams();
            baseActivity.rootLayout.addView(pickerTimeView, params);
        }
    }
}
