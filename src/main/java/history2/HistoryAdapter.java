/*
 * Feeds a RecyclerView grid of DayCell views for a run of consecutive days. The list holds offset
 * blank cells followed by count day cells. Each day cell's date is startDate plus its index in
 * whole days. Clicking a day cell hands the adapter and that date to a CupClickHandler.
 */
package history2;

import android.util.Size;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.popup.CupClickHandler;

import com.lanratix.brirora.common.model.utils.DateUtils;

import java.util.Date;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Date startDate;

    public interface DayCallback {
    }

    public int offset;
    public int count;

    public DayCallback callback;
    public final Size cellSize;

    public HistoryAdapter(Size cellSize) {
        this.cellSize = cellSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(new DayCell(parent.getContext(), cellSize));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        int offset = this.offset;
        DayCell dayCell = dayHolder.cell;
        // Positions below offset are leading blanks. With offset 3, position 5 becomes index 2,
        // dated startDate plus two days and labelled 3.
        if (position >= offset) {
            int index = position - offset;

            if (startDate == null) {
                // A missing start date defaults to the current time on the first bind and is kept
                // for all later binds.
                startDate = new Date();
            }

            // The date steps in 86400-second increments, so every day keeps startDate's time of
            // day.
            Date day = DateUtils.addSeconds(startDate, index * 86400);
            dayCell.bindDay(day, index + 1);
            dayCell.setOnClickListener(new CupClickHandler(this, day, 1));
        } else {
            // Positions before the offset are empty placeholder cells
            dayCell.bindDay(null, 0);
        }
    }

    @Override
    public int getItemCount() {
        // The total is the blank lead-in cells plus the day cells.
        return count + offset;
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public final DayCell cell;

        public DayViewHolder(@NonNull DayCell cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
