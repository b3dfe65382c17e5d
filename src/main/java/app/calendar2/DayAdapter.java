/*
 * Feeds CalendarDayView cells to a RecyclerView: the first todayIndex positions are blank padding,
 * and each later position is a day counted from startDate. Selection is a list of day indices
 * stored as strings, and each bind checks a day's neighbours in that list to choose its highlight
 * shape.
 */
package app.calendar2;

import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * A RecyclerView adapter that shows a grid of calendar days.
 */
public final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Size cellSize;

    public int todayIndex;      // 日期前的空白格数
    public int pastDayCount;    // 日期格数
    /**
     * Entries are decimal strings of day indices, e.g. "0" for startDate itself; the list must be
     * non-null before any day cell is bound.
     */
    public ArrayList<String> selectedDays;
    public Date startDate;      // 第一天的日期

    public DayAdapter(Size size) {
        super();

        this.cellSize = size;
    }

    @Override
    public final int getItemCount() {
        // Blank cells plus day cells.
        return todayIndex + pastDayCount;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DayViewHolder holder = (DayViewHolder) viewHolder;
        CalendarDayView dayView = holder.itemView;

        if (position < todayIndex) {
            // 填充的空格
            dayView.bindDay(null, 0);
            dayView.setHighlight(false, false, false);
            return;
        }

        int dayIndex = position - todayIndex;

        // Filled in lazily with the current time on the first day bind and kept from then on.
        if (startDate == null) {
            startDate = new Date();
        }

        // Example: with todayIndex 3, position 5 gives dayIndex 2, a date 172800 seconds (two
        // days) after startDate, and the label 3.
        Date date = DateUtils.addSeconds(startDate, (int) (dayIndex * 86400L));
        int dayOfMonth = dayIndex + 1;

        dayView.bindDay(date, dayOfMonth);

        // isFirst and isLast are true at the grid edges or when the neighbouring index is missing
        // from selectedDays; they only matter for filled cells, e.g. with "4", "5", "6" selected,
        // day 5 is neither and gets a square fill.
        boolean isFirst = position == todayIndex || position > todayIndex &&
                !selectedDays.contains("" + (dayIndex - 1));

        boolean isLast = position == (todayIndex + pastDayCount - 1) ||
                position < (todayIndex + pastDayCount - 1) &&
                        !selectedDays.contains("" + (dayIndex + 1));

        boolean filled = selectedDays.contains("" + dayIndex);

        dayView.setHighlight(filled, isFirst, isLast);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CalendarDayView dayView = new CalendarDayView(parent.getContext(), cellSize);

        return new DayViewHolder(dayView);

    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {

        public final CalendarDayView itemView;

        public DayViewHolder(CalendarDayView itemView) {

            super(itemView);

            this.itemView = itemView;

        }
    }
}
