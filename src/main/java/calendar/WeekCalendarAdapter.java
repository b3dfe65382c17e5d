/*
 * Supplies a RecyclerView with pages, each a WeekCalendarView that holds its own horizontal list
 * of day cells driven by a HistoryAdapter. getItemCount uses the month field as the page count.
 * onBindViewHolder pushes the year field as todayOffset, the position plus one as offsetWeeks,
 * startDate and the page count into that page's HistoryAdapter, then refreshes it and attaches
 * cellListener. All four public fields are read on every bind, so they must be set before pages
 * are laid out.
 */
package calendar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brirora.callbacks.ActionRunnable;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import java.util.Date;

import decoration.EdgeSpacingDecoration;

import ui.history.HistoryAdapter;

public final class WeekCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int year;
    public int month;
    public Date startDate;
    public ActionRunnable cellListener;

    public static final class WeekViewHolder extends RecyclerView.ViewHolder {
        public final WeekCalendarView calendarView;

        public WeekViewHolder(WeekCalendarView dayView) {
            super(dayView);
            calendarView = dayView;
        }
    }

    @Override
    public int getItemCount() {
        // The month field serves as the number of week pages; a value of zero gives an empty list.
        return this.month;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int pos) {
        WeekViewHolder vh = (WeekViewHolder) viewHolder;
        int pageCount = this.month;
        int offset = this.year;
        Date startDate = this.startDate;
        WeekCalendarView calendarView = vh.calendarView;
        HistoryAdapter historyAdapter = calendarView.dayCell;
        historyAdapter.todayOffset = offset;
        // Positions start at 0 while offsetWeeks starts at 1, so the first page gets 1 and the
        // third gets 3.
        historyAdapter.offsetWeeks = pos + 1;
        historyAdapter.baseDate = startDate;
        historyAdapter.maxWeeks = pageCount;
        // A recycled page keeps its old HistoryAdapter, so without this refresh its day list would
        // still show the week it was last bound to.
        historyAdapter.notifyDataSetChanged();
        calendarView.setWeekDayCellListener(cellListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        Context context = parent.getContext();
        WeekCalendarView dayView = new WeekCalendarView(context);
        dayView.setLayoutParams(new DpRelativeLayoutParams(false, 34));

        // Each page builds its own RecyclerView and HistoryAdapter, so no day list or adapter is
        // shared between pages.
        dayView.dayList = new RecyclerView(dayView.getContext(), null);
        // 2 is View.OVER_SCROLL_NEVER, so the day list shows no edge glow.
        dayView.dayList.setOverScrollMode(2);
        DpRelativeLayoutParams dayListParams = new DpRelativeLayoutParams(false, true);
        LinearLayoutManager dayListManager = new LinearLayoutManager(dayView.getContext(), RecyclerView.HORIZONTAL, false);
        dayView.dayList.setLayoutManager(dayListManager);
        dayView.dayList.setItemAnimator(new DefaultItemAnimator());
        HistoryAdapter dayCell = new HistoryAdapter();
        dayView.dayCell = dayCell;
        dayView.dayList.setAdapter(dayCell);
        Context dayListContext = dayView.getContext();
        // Seven 34dp cells share the width with eight equal gaps
        int screenWidth = (int) ((ScreenUtils.getScreenWidth(dayListContext) - ScreenUtils.dpToPx(34.0F) * 7) / 8.0F);
        // The same gap goes to all three spacing arguments; a 1080 px screen at density 3 gives
        // (1080 - 714) / 8 = 45.75, truncated to 45 px.
        EdgeSpacingDecoration decoration = new EdgeSpacingDecoration(true, screenWidth, screenWidth, screenWidth);
        dayView.dayList.addItemDecoration(decoration);
        dayView.addView(dayView.dayList, dayListParams);
        return new WeekViewHolder(dayView);
    }
}
