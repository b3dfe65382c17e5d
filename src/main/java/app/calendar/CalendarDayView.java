/*
 * A month page. setDate writes the month title and hands the grid adapter the first day of the
 * month, the day count and a weekday offset, then reloads the whole grid. monthLabel and
 * dayAdapter stay null until the creating code assigns them, so both methods need them set first.
 */
package app.calendar;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import history2.HistoryAdapter;
import app.widget.TextLabelView;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDayView extends RoundedRelativeLayout {

    public TextLabelView monthLabel;

    public HistoryAdapter dayAdapter;

    public CalendarDayView(Context context) {
        super(context);
    }

    public void setCalendarDayAdapterListener(HistoryAdapter.DayCallback listener) {
        this.dayAdapter.callback = listener;
    }

    public void setDate(Date date) {
        this.monthLabel.setText(DateUtils.formatLocalizedDate(date, false, true));
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // The day count comes from the month of date, so a 30-day month gives count 30. Setting
        // day 1 afterwards stays in that same month.
        int actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDay = instance.getTime();
        int dayOfWeek = DateUtils.getDayOfWeek(firstDay);
        HistoryAdapter historyAdapter = this.dayAdapter;
        // Offset is the weekday value of the 1st minus one, so a weekday value of 4 gives offset
        // 3.
        historyAdapter.offset = dayOfWeek - 1;
        historyAdapter.startDate = firstDay;
        historyAdapter.count = actualMaximum;
        historyAdapter.notifyDataSetChanged();
    }
}
