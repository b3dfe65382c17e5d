/*
 * Lists reminder timings as MelroRen rows, each showing a delete control. Binding copies the
 * adapter's listener and the row position into the cell. It then takes the title from the timing's
 * date string and the selected state from its activate flag. Callers edit the raw timings list
 * directly, then call refreshItems to redraw every row.
 */
package app.remind2;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.reminder.RemindTimingListener;
import fenrorex.MelroRen;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindTiming;

import java.util.ArrayList;

public final class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList timings = new ArrayList();
    public RemindTimingListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int type) {
        MelroRen melroRen = new MelroRen(recyclerView.getContext(), true);
        return new RemindViewHolder(melroRen);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        RemindViewHolder holder = (RemindViewHolder) viewHolder;
        RemindTimingListener listener = this.listener;
        MelroRen cell = holder.cell;
        cell.listener = listener;
        cell.setShowDelete(true);
        cell.index = position;
        // Only the row at position 0 hides its line.
        cell.setHideLine(position == 0);
        // Every element of timings must be a WTRemindTiming, or binding throws ClassCastException.
        WTRemindTiming wtRemindTiming = (WTRemindTiming) timings.get(position);
        cell.setTitle(wtRemindTiming.dateString);
        cell.setSelected(wtRemindTiming.activate);
    }

    public final void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return timings.size();
    }

    public static final class RemindViewHolder extends RecyclerView.ViewHolder {
        public final MelroRen cell;

        public RemindViewHolder(MelroRen cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
