/*
 * Supplies a list of month pages. onCreateViewHolder builds each page as a CalendarDayView with a
 * 33dp title label and a 7-column day grid backed by a new HistoryAdapter. onBindViewHolder gives
 * the page the shared dayListener and picks its month from the position relative to baseDate.
 * itemCount, baseDate and dayListener are public and set from outside. baseDate falls back to the
 * current time on the first bind.
 */
package app.calendar;

import android.view.ViewGroup;
import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import decoration.GridSpacingDecoration;
import app.dispatch.MultiTypeCallback;
import history2.HistoryAdapter;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.Date;

public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of month pages. getItemCount returns it as-is, so nothing is shown while it stays 0.
     */
    public int itemCount;

    /**
     * Month the positions count back from. If it is still null at the first bind it is set to the
     * current time and then kept, so later binds reuse that same moment.
     */
    public Date baseDate;

    /**
     * Each bind copies the current value into the page, so it must be set before pages are bound.
     * It is handed to setCalendarDayAdapterListener, so it must also be a
     * HistoryAdapter.DayCallback.
     */
    public MultiTypeCallback dayListener;

    public static final class DayViewHolder extends RecyclerView.ViewHolder {

        public final CalendarDayView view;

        public DayViewHolder(CalendarDayView view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayViewHolder dayViewHolder2 = (DayViewHolder) viewHolder;
        MultiTypeCallback multiTypeCallback = this.dayListener;
        CalendarDayView calendarDayView = dayViewHolder2.view;
        // Set on every bind, because a recycled page may still hold the listener that was current
        // when it was last bound.
        calendarDayView.setCalendarDayAdapterListener(multiTypeCallback);
        if (this.baseDate == null) {
            this.baseDate = new Date();
        }
        // Each position shows the month that lies i months before the base date.
        calendarDayView.setDate(DateUtils.subtractMonths(this.baseDate, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // The page's monthLabel and dayAdapter are created here, not in CalendarDayView's
        // constructor. setDate and the listener setter therefore need a view built by this method.
        CalendarDayView calendarDayView = new CalendarDayView(context);
        calendarDayView.setLayoutParams(new DpRelativeLayoutParams(false, true));
        Context labelContext = calendarDayView.getContext();
        (calendarDayView.monthLabel = new TextLabelView(labelContext, 0)).setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 22);
        calendarDayView.monthLabel.setTextColor(calendarDayView.getContext().getColor(R.color.text_b1));
        calendarDayView.monthLabel.setAlignment(4);
        DpRelativeLayoutParams labelLayoutParams = new DpRelativeLayoutParams(false, 33);
        calendarDayView.addView(calendarDayView.monthLabel, labelLayoutParams);
        // The day grid sits inside the month list, and turning off nested scrolling keeps it out
        // of the outer list's scroll handling.
        RecyclerView recyclerView = new RecyclerView(calendarDayView.getContext(), null);
        recyclerView.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(false, true);
        if (ScreenUtils.isTablet(calendarDayView.getContext())) {
            layoutParams.width = ScreenUtils.dpToPx(340.0f);
            layoutParams.addRule(14);
        }
        // The top margin equals the label's 33dp height, so the grid starts just under the title.
        layoutParams.topMargin = ScreenUtils.dpToPx(33.0f);
        calendarDayView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(calendarDayView.getContext(), 7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Cell width is the grid width split over 7 columns. For example, a 1080px-wide phone
        // gives (int)(1080/7) = 154px, and a tablet uses the fixed 340dp instead; cell height is
        // 62dp.
        float dpToPx = ScreenUtils.isTablet(calendarDayView.getContext()) ? (float) ScreenUtils.dpToPx(340.0f) : (float) ScreenUtils.getScreenWidth(calendarDayView.getContext());
        int dpToPx2 = ScreenUtils.dpToPx(62.0f);
        Size size = new Size((int) (dpToPx / 7.0f), dpToPx2);
        // The adapter is also stored on the page, because setDate later writes the month's data
        // into it.
        recyclerView.setAdapter(calendarDayView.dayAdapter = new HistoryAdapter(size));
        // The 7 matches the grid's column count, and all three gaps are set to 12dp after
        // construction.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(7);
        gridSpacingDecoration.horizontalSpacing = ScreenUtils.dpToPx(12.0f);
        gridSpacingDecoration.verticalSpacing = ScreenUtils.dpToPx(12.0f);
        gridSpacingDecoration.topSpacing = ScreenUtils.dpToPx(12.0f);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        calendarDayView.addView(recyclerView, layoutParams);
        return new DayViewHolder(calendarDayView);
    }
}
