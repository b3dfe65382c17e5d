/*
 * A seven-cell week strip whose weeks are pages of a pager. selectedIndex (0 to 6) and currentWeek
 * (page + 1) together map to a date relative to startDate. refreshDays repaints the cells from
 * that state and tells an attached HistoryDateView to update, while setDate and onDaySelected
 * change the state first.
 */
package app.ui.datepicker;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Date;

import calendar.WeekCalendarAdapter;
import app.dispatch.MultiTypeCallback;
import app.history.view.HistoryDateView;
import label.LabelView;
import app.ui.recycler.HorizontalInterceptRecyclerView;
import app.ui.recycler.PagerSnapHelper;

public final class WeekView extends RoundedRelativeLayout {

    public static final int INITIAL_VALUE = 0;

    public Date startDate;
    public int firstWeekday;

    public PagerSnapHelper dayListener;
    public MultiTypeCallback selector;

    public int minWeek;
    public int currentWeek;

    public int selectedIndex;
    public LabelView[] dayCells;
    public HorizontalInterceptRecyclerView pager;
    public WeekCalendarAdapter calendar;



    public Date getDate() {
        // The day offset from startDate is selectedIndex - firstWeekday + 1; with firstWeekday 4,
        // index 3 gives 0 days and index 1 gives -2 days. When currentWeek is below minWeek,
        // another (currentWeek - 1) weeks are subtracted.
        long secondsFromStart = (selectedIndex - firstWeekday + 1) * 24 * 60 * 60;
        if (currentWeek < minWeek) {
            secondsFromStart -= (currentWeek - 1) * 7 * 24 * 60 * 60;
        }
        return DateUtils.addSeconds(startDate, (int) secondsFromStart);
    }

    public final void refreshDays() {
        Date selectedDate = this.getDate();

        for (int i = 0; i < 7; ++i) {
            LabelView dayText = dayCells[i];

            if (i == selectedIndex) {
                int selectedColorResId;
                // Only the selected cell is filled, primary when its date is today and gray
                // otherwise; dayCells needs at least seven entries.
                if (DateUtils.isToday(selectedDate)) {
                    selectedColorResId = R.color.system_primary;
                } else {
                    selectedColorResId = R.color.system_gray;
                }

                // Styling: Selected weekday
                dayText.textView.setBackgroundColor(dayText.getContext().getColor(selectedColorResId));
                dayText.textView.setTextColor(dayText.getContext().getColor(R.color.text_w1));
            } else {
                // Styling: Not Selected weekday
                dayText.textView.setBackgroundColor(0x00000000);
                dayText.textView.setTextColor(dayText.getContext().getColor(R.color.text_b2));
            }
        }


        if (this.selector != null) {
            HistoryDateView historyView = (HistoryDateView) this.selector.target;
            // Reading a static field initializes the class first
            WTEnumUtils.WTHistoryDateType[] dateTypes = HistoryDateView.DATE_TYPES;
            historyView.updateLabels();
        }
    }

    public void setDate(Date targetDate) {
        // The week number comes from the day gap; with firstWeekday 4, a gap of 0 gives 3 / 7 + 1
        // = week 1 and a gap of 4 gives 7 / 7 + 1 = week 2.
        int week = (int) (
                (7 - this.firstWeekday + DateUtils.daysBetween(targetDate, this.startDate))
                        / 7L
        ) + 1;

        this.selectedIndex = DateUtils.getDayOfWeek(targetDate) - 1;
        this.dayListener.smoothScrollToPage(week - 1);

        // WeekSelectionListener.onPageSelected sets currentWeek and repaints when a page is
        // reported; when the target is the current week, the repaint happens here instead.
        if (this.currentWeek == week) {
            this.refreshDays();
        }
    }

    // A day of the shown week is picked; days after today cannot be.
    public final void onDaySelected(int index) {
        // In week 1, indices from firstWeekday up are ignored, the same bound
        // WeekSelectionListener clamps to; with firstWeekday 4, indices 0 to 3 remain.
        if (1 == currentWeek && index >= firstWeekday) {
            return;
        }
        selectedIndex = index;
        refreshDays();
    }

    public WeekView(Context ctx) {
        super(ctx);
    }
}
