/*
 * A rounded layout holding one week's horizontal day list and its HistoryAdapter; both public
 * fields are filled in by WeekCalendarAdapter after construction, so they are null until then.
 */
package calendar;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import ui.history.HistoryAdapter;
import ui.history.HistoryDayView;

public final class WeekCalendarView extends RoundedRelativeLayout {

    public RecyclerView dayList;
    public HistoryAdapter dayCell;

    public void setWeekDayCellListener(HistoryDayView.DaySelectListener l) {
        dayCell.dayClickListener = l;
    }

    public WeekCalendarView(Context context) {
        super(context);
    }
}
