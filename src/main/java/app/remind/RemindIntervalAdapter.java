/*
 * Lists reminder intervals as "HH:MM" rows in MelroRen cells. Each bind writes the row's position
 * and the shared presenter into the cell so the cell can report events for that row. The caller
 * edits items and calls refreshItems. getItem gives bounds-checked access to the list.
 */
package app.remind;

import android.view.ViewGroup;
import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;

import java.util.ArrayList;
import java.util.Locale;

import remind2.RemindIntervalListener;
import fenrorex.MelroRen;

public final class RemindIntervalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class RemindViewHolder extends RecyclerView.ViewHolder {

        public final MelroRen cell;

        public RemindViewHolder(MelroRen melroRen) {
            super(melroRen);
            cell = melroRen;
        }
    }

    /**
     * Raw list in which each element must be a WTRemindInterval, or the cast during bind fails.
     */
    public final ArrayList items = new ArrayList();
    public RemindIntervalListener presenter;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {
        final RemindViewHolder remindViewHolder = (RemindViewHolder) holder;
        final MelroRen melroRen = remindViewHolder.cell;

        // Rewritten on every bind because a recycled cell may now sit at a different position.
        melroRen.index = i;
        melroRen.listener = presenter;

        WTRemindInterval interval = (WTRemindInterval) items.get(i);

        String title;
        // Zero or negative intervals both show "00:00".
        if (interval.interval <= 0) {
            title = "00:00";
        } else {
            // The interval is in seconds and is shown as hours and minutes
            long seconds = interval.interval;
            // For example, 5400 gives hours 1 and minutes (5400-3600)/60 = 30, so the title is
            // "01:30". Leftover seconds are dropped, and 360000 prints as "100:00".
            int hours = (int) (seconds / 3600L);
            int minutes = (int) ((seconds - hours * 3600L) / 60L);
            title = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
        }

        melroRen.setTitle(title);
        // Only the first row hides its line.
        melroRen.setHideLine(i == 0);
        melroRen.setSelected(interval.activate);
        melroRen.setIsCustom(interval.isCustom);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        MelroRen melroRen = new MelroRen(recyclerView.getContext(), false);
        return new RemindViewHolder(melroRen);
    }

    /**
     * Redraws every row, with no change-by-change animation.
     */
    public final void refreshItems() {
        notifyDataSetChanged();
    }

    public WTRemindInterval getItem(int i) {
        // Returns null instead of throwing for an index such as -1 or items.size().
        if (i < 0 || i >= items.size()) {
            return null;
        }
        return (WTRemindInterval) items.get(i);
    }
}
