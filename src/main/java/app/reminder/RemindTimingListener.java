/*
 * Reacts to row actions in the reminder timing list of a ReminderSettingsLayout: the primary
 * action toggles a timing on or off, the secondary deletes it, the tertiary does nothing. Both
 * resolve the row through the owner's adapter list, ignore positions outside it, write to
 * WTRemindData first, then update the adapter and set AdDrawableHolder's refresh flag.
 */
package app.reminder;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindTiming;

import holder.AdDrawableHolder;
import app.remind2.RemindAdapter;
import fenrorex.MelroRen;

import java.util.ArrayList;

public final class RemindTimingListener implements MelroRen.CellListener {

    public final ReminderSettingsLayout owner;

    public RemindTimingListener(ReminderSettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimary(int position) {
        ReminderSettingsLayout owner = this.owner;
        RemindAdapter adapter = owner.adapter;
        WTRemindTiming timing = null;
        if (position >= 0) {
            ArrayList timings = adapter.timings;
            if (position < timings.size()) {
                timing = (WTRemindTiming) timings.get(position);
            }
        }
        if (timing != null) {
            // The flag is flipped on both the in-memory timing and the store so the list and saved
            // data agree; refreshSelectAll then updates the select-all label.
            boolean activate = !timing.activate;
            timing.activate = activate;
            WTRemindData.getInstance().setTimingActivate(timing, activate);
            this.owner.adapter.notifyDataSetChanged();
            AdDrawableHolder.instance.needsRefresh = true;
            owner.refreshSelectAll();
        }
    }

    @Override
    public void onSecondary(int position) {
        ReminderSettingsLayout owner = this.owner;
        RemindAdapter adapter = owner.adapter;
        WTRemindTiming timing = null;
        if (position >= 0) {
            ArrayList timings = adapter.timings;
            if (position < timings.size()) {
                timing = (WTRemindTiming) timings.get(position);
            }
        }
        if (timing != null) {
            boolean removed = WTRemindData.getInstance().removeTiming(timing);
            // The adapter list changes only when the store reports a removal, so a failed removal
            // leaves the row in place.
            if (removed) {
                AdDrawableHolder.instance.needsRefresh = true;
                RemindAdapter currentAdapter = this.owner.adapter;
                ArrayList timings = currentAdapter.timings;
                timings.remove(position);
                currentAdapter.notifyItemRemoved(position);
                // Rows from the removed position on are rebound, since each now sits one index
                // lower.
                currentAdapter.notifyItemRangeChanged(position, timings.size());
            }
        }
    }

    @Override
    public void onTertiary(int position) {

    }
}
