/*
 * Builds a scrolling history screen entirely in code and feeds it drink statistics for the period
 * chosen in its date bar. The top bar is added straight to this view and starts fully transparent.
 * The date bar, summary and goal card, increase and decrease lists, most-logged list and today's
 * records all sit in a vertical column inside a NestedScrollView. refresh pushes the bar's dates
 * into the child views and then calls reloadDrinks, which merges stored day data per drink type
 * through collectDrinks and compares it with the period of equal length just before it. Sharing
 * snapshots the statistics column, and the calendar screen reports picked dates back through
 * onDateSelected.
 */
package history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.KindActionRunnable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brirora.callbacks.ActionRunnable;
import app.base.BaseActivity;
import adi.ADIAdapter;
import remind.IconTextView;
import remind.PlainThumbnailView;
import app.dispatch.MultiTypeCallback;
import app.ui.switcher.ClickHandler;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.homeeditor.activity.calendaractivity.WTCalendarActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.historyview.adiview.WTADIView;

import decoration.ItemSpacingDecoration;
import decoration.EdgeSpacingDecoration;
import app.home.callbacks.ActivityHolder;
import app.clicks.ClickDispatcher;
import app.lannoro.LannoRoAdapter;
import app.lannoro.LannoRoCell;
import app.glue.Callback;
import summary.SummaryView;
import app.history.view.HistoryClickListener;
import app.history.view.HistoryDateView;
import app.timeview.HistoryHeaderView;
import image.RoundImageView;
import history.presenter.RangeListener;
import history.presenter.HistoryDateLayout;
import app.widget.TextLabelView;
import app.evdabex.EvdaBexView;
import app.drink.list.LannoRoAdapter.DrinkCallback;

import app.listener.DayClickListener;
import option.SegmentedOptionView;
import progress.SplitProgressLayout;
import app.bravotor.BravoTorView;
import app.header.HeaderLayout;
import app.ui.recycler.HorizontalInterceptRecyclerView;
import app.ui.recycler.PagerSnapHelper;
import sorting.DrinkListComparator;
import app.history.HistorySummaryView;
import app.anim.PanelTouchListener;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ShareUtils;
import app.ui.datepicker.WeekSelectionListener;
import app.ui.datepicker.WeekView;
import calendar.WeekCalendarAdapter;
import calendar.WeekCalendarView;
import label.LabelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the date-select delegate for the calendar activity that openCalendar launches;
 * the picked date goes to the date bar.
 */
public final class HistoryView extends RoundedRelativeLayout implements WTCalendarActivity.DateSelectListener {
    public static final int INITIAL_STATE;
    public ActivityHolder listener;
    /**
     * Fills this view and holds contentLayout, so the date bar and every statistics block scroll
     * together.
     */
    public final NestedScrollView scrollView;
    public final WTLinearLayout contentLayout;
    /**
     * Added directly to this view after scrollView, not into contentLayout, so it stays fixed and
     * is drawn over the scrolling content.
     */
    public final HistoryHeaderView topBar;
    public final HistoryDateView dateBar;
    /**
     * Holds only the statistics blocks, not the date bar; shareSnapshot captures this container
     * alone.
     */
    public final WTLinearLayout statsContainer;
    public final HistoryDateLayout dayStatsView;
    public final WTADIView upAdiView;
    public final WTADIView downAdiView;
    public final EvdaBexView mostDrinksView;
    public final BravoTorView recordsView;

    static {
        INITIAL_STATE = 0;
    }

    public static final int DEFAULT_MODE = 0;

    /**
     * Builds every child in one pass and wires each to its listener; updateVisibility and refresh
     * run only at the end, once every field they read has been assigned.
     */
    public HistoryView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_white));
        scrollView = new NestedScrollView(getContext(), null);
        scrollView.setOverScrollMode(0);
        scrollView.setOnScrollChangeListener(new ScrollAlphaListener(this, 0));
        scrollView.setOnTouchListener(new PanelTouchListener(this, 1));
        addView(scrollView, new DpRelativeLayoutParams(false, false));
        contentLayout = new WTLinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, new DpLinearLayoutParams(false, true));

        HistoryHeaderView header = new HistoryHeaderView(getContext());
        header.setBackgroundColor(header.getContext().getColor(R.color.bg_white));
        header.setLayoutParams(new DpRelativeLayoutParams(false, true));
        ViewGroup headerBar = new RoundedRelativeLayout(header.getContext());
        // A full-width bar 44dp high, pushed below the status bar by its top margin.
        RelativeLayout.LayoutParams headerBarParams = new DpRelativeLayoutParams(false, 44);
        headerBarParams.topMargin = ScreenUtils.getStatusBarHeight(header.getContext());
        header.addView(headerBar, headerBarParams);
        TextLabelView timeText = header.timeText = new TextLabelView(header.getContext(), 0);
        WTTypefaceUtils.Font semiBold = WTTypefaceUtils.Font.RoundedSemiBold;
        timeText.setFontSize(semiBold, 17);
        header.timeText.setTextColor(header.getContext().getColor(R.color.text_b1));
        header.timeText.setAlignment(4);
        RelativeLayout.LayoutParams timeParams = new DpRelativeLayoutParams();
        // The 100dp margins on both sides keep the centred time text clear of the calendar button
        // on the left and the two buttons on the right.
        timeParams.leftMargin = ScreenUtils.dpToPx(100.0F);
        timeParams.rightMargin = ScreenUtils.dpToPx(100.0F);
        headerBar.addView(header.timeText, timeParams);
        (header.calendarButton = new PlainThumbnailView(header.getContext(), 0)).setImageResource(R.drawable.history_btn_calender_navigation);
        header.calendarButton.setOnClickListener(new ClickHandler(header, 3));
        RelativeLayout.LayoutParams headerCalendarParams = new DpRelativeLayoutParams(36, 36);
        headerCalendarParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        headerCalendarParams.addRule(15);
        headerBar.addView(header.calendarButton, headerCalendarParams);
        (header.recordButton = new PlainThumbnailView(header.getContext(), 0)).setImageResource(R.drawable.history_btn_record_navigation);
        header.recordButton.setOnClickListener(new ClickDispatcher(header, 8));
        RelativeLayout.LayoutParams headerRecordParams = new DpRelativeLayoutParams(36, 36);
        // The record button sits 52dp from the right edge, which leaves room for the 36dp share
        // button placed 16dp from that edge.
        headerRecordParams.rightMargin = ScreenUtils.dpToPx(52.0F);
        headerRecordParams.addRule(11);
        headerRecordParams.addRule(15);
        headerBar.addView(header.recordButton, headerRecordParams);
        (header.shareButton = new PlainThumbnailView(header.getContext(), 0)).setImageResource(R.drawable.history_btn_share_navigation);
        header.shareButton.setOnClickListener(new SharedClickListener(header, 7));
        RelativeLayout.LayoutParams headerShareParams = new DpRelativeLayoutParams(36, 36);
        headerShareParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        headerShareParams.addRule(11);
        headerShareParams.addRule(15);
        headerBar.addView(header.shareButton, headerShareParams);
        topBar = header;
        // The top bar starts invisible; any later alpha change comes from the scroll listener set
        // on scrollView.
        topBar.setAlpha(0.0F);
        // Gives the top bar a hook back to this view; the date bar gets its own hook further down.
        topBar.dateSelector = new ScrollHostA(this);
        addView(topBar);

        Object dateTypes = HistoryDateView.dateTypes;
        HistoryDateView dateView = new HistoryDateView(getContext());
        // The date bar starts in Day mode, and the same value is reused below for the statistics
        // and goal views so they all begin on the same type.
        WTEnumUtils.WTHistoryDateType dayType = dateView.dateType = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay;
        dateView.setOrientation(LinearLayout.VERTICAL);
        ViewGroup dateHeader = new RoundedRelativeLayout(dateView.getContext());
        RelativeLayout.LayoutParams dateHeaderParams = new DpRelativeLayoutParams(false, 54);
        int navigationHeight = ScreenUtils.dpToPx(44.0F);
        // Places the date header under the status bar plus the 44dp top bar, so the top bar covers
        // exactly the space above it when it becomes visible.
        dateHeaderParams.topMargin = ScreenUtils.getStatusBarHeight(dateView.getContext()) + navigationHeight;
        dateView.addView(dateHeader, dateHeaderParams);
        (dateView.detailLabel = new TextLabelView(dateView.getContext(), 0)).setFontSize(semiBold, 34);
        dateView.detailLabel.setTextColor(dateView.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams detailParams = new DpRelativeLayoutParams();
        detailParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        detailParams.rightMargin = ScreenUtils.dpToPx(160.0F);
        dateHeader.addView(dateView.detailLabel, detailParams);
        (dateView.calendarButton = new PlainThumbnailView(dateView.getContext(), 0)).setImageResource(R.drawable.history_btn_calendar);
        dateView.calendarButton.setOnClickListener(new HistoryClickListener(dateView, 0));
        RelativeLayout.LayoutParams calendarParams = new DpRelativeLayoutParams(40, 40);
        calendarParams.rightMargin = ScreenUtils.dpToPx(120.0F);
        calendarParams.addRule(11);
        calendarParams.addRule(15);
        dateHeader.addView(dateView.calendarButton, calendarParams);
        (dateView.recordButton = new PlainThumbnailView(dateView.getContext(), 0)).setImageResource(R.drawable.history_btn_record);
        dateView.recordButton.setOnClickListener(new ClickHandler(dateView, 4));
        RelativeLayout.LayoutParams recordParams = new DpRelativeLayoutParams(40, 40);
        recordParams.rightMargin = ScreenUtils.dpToPx(68.0F);
        recordParams.addRule(11);
        recordParams.addRule(15);
        dateHeader.addView(dateView.recordButton, recordParams);
        (dateView.shareButton = new PlainThumbnailView(dateView.getContext(), 0)).setImageResource(R.drawable.history_btn_share);
        dateView.shareButton.setOnClickListener(new ClickDispatcher(dateView, 9));
        RelativeLayout.LayoutParams shareParams = new DpRelativeLayoutParams(40, 40);
        shareParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        shareParams.addRule(11);
        shareParams.addRule(15);
        dateHeader.addView(dateView.shareButton, shareParams);
        WTLinearLayout dateRow = new WTLinearLayout(dateView.getContext());
        dateRow.setOrientation(LinearLayout.HORIZONTAL);
        dateView.addView(dateRow, new DpRelativeLayoutParams(false, 28));
        TextLabelView dateLabel = dateView.dateLabel = new TextLabelView(dateView.getContext(), 0);
        WTTypefaceUtils.Font regular = WTTypefaceUtils.Font.RoundedRegular;
        dateLabel.setFontSize(regular, 15);
        dateView.dateLabel.setTextColor(dateView.getContext().getColor(R.color.text_b2));
        dateView.dateLabel.setFitContent(true);
        LinearLayout.LayoutParams dateLabelParams = new DpLinearLayoutParams(true, false);
        dateLabelParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        dateLabelParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        dateRow.addView(dateView.dateLabel, dateLabelParams);
        (dateView.todayButton = new IconTextView(dateView.getContext(), true)).setFont(regular, 15);
        dateView.todayButton.setTextColor(dateView.getContext().getColor(R.color.system_primary));
        dateView.todayButton.setImageResource(R.drawable.history_img_today);
        dateView.todayButton.setImageSize(14, 14);
        dateView.todayButton.updateMargins(0, 16, 4);
        dateView.todayButton.refreshTextStyle(true);
        dateView.todayButton.setText(dateView.getContext().getString(R.string.back_to_today));
        dateView.todayButton.setOnClickListener(new HistoryClickListener(dateView, 1));
        // The back-to-today button stays hidden when the screen is built; the date bar controls
        // when it shows.
        dateView.todayButton.setHidden(true);
        DpLinearLayoutParams todayParams = new DpLinearLayoutParams(true, false);
        dateRow.addView(dateView.todayButton, todayParams);
        ViewGroup typeBar = new RoundedRelativeLayout(dateView.getContext());
        dateView.addView(typeBar, new DpLinearLayoutParams(false, 52));
        ArrayList typeNames = new ArrayList<>();
        WTEnumUtils.WTHistoryDateType[] types = HistoryDateView.dateTypes;
        // Reads the first four date types from HistoryDateView.dateTypes to build the segment
        // labels, in that order.
        for (int i = 0; i < 4; i++) {
            typeNames.add(AppUtils.getHistoryDateName(types[i]));
        }
        (dateView.typeSelector = new SegmentedOptionView(dateView.getContext(), typeNames, true)).setOptionIndex(0);
        RelativeLayout.LayoutParams selectorParams = new DpRelativeLayoutParams(false, 32);
        selectorParams.leftMargin = ScreenUtils.dpToPx(10.0F);
        selectorParams.rightMargin = ScreenUtils.dpToPx(10.0F);
        selectorParams.addRule(15);
        typeBar.addView(dateView.typeSelector, selectorParams);
        dateView.typeSelector.listener = new ActionRunnable(dateView, 9);
        View dateDivider = new RoundedRelativeLayout(dateView.getContext());
        dateDivider.setBackgroundColor(dateView.getContext().getColor(R.color.system_line));
        dateView.addView(dateDivider, new DpLinearLayoutParams(-1, 1, 0));

        WeekView weekView = new WeekView(dateView.getContext());
        // even gap between the seven 34dp day cells across the screen width
        int spacing = (int) ((ScreenUtils.getScreenWidth(weekView.getContext()) - ScreenUtils.dpToPx(34.0F) * 7) / 8.0F);
        weekView.dayCells = new LabelView[7];
        // Builds one cell per weekday (indices 0 to 6), labels it with that weekday's name and
        // gives it a click listener that carries its index.
        for (int i = 0; i < 7L; i++) {
            LabelView[] cells = weekView.dayCells;
            LabelView cell = new LabelView(weekView.getContext());
            (cell.textView = new TextLabelView(cell.getContext(), 0)).setFontSize(regular, 12);
            cell.textView.setTextColor(cell.getContext().getColor(R.color.text_b1));
            cell.textView.setAlignment(4);
            cell.textView.setRadius(0.0F);
            RelativeLayout.LayoutParams cellTextParams = new DpRelativeLayoutParams(24, 24);
            cellTextParams.addRule(14);
            cell.addView(cell.textView, cellTextParams);
            cells[i] = cell;
            weekView.dayCells[i].setText(AppUtils.getWeekdayLabel(i));
            weekView.dayCells[i].setOnClickListener(new DayClickListener(i, 2, weekView));
            RelativeLayout.LayoutParams cellParams = new DpRelativeLayoutParams(34, 34);
            // Places cell i at spacing + i × (34dp + spacing). For example, on a 1080px screen at
            // density 3, 34dp is 102px and spacing is (1080 − 714) / 8 = 45, so cell 0 starts at
            // 45px and cell 6 at 927px.
            cellParams.leftMargin = (ScreenUtils.dpToPx(34.0F) + spacing) * i + spacing;
            cellParams.topMargin = ScreenUtils.dpToPx(6.0F);
            weekView.addView(weekView.dayCells[i], cellParams);
        }
        View weekDivider = new RoundedRelativeLayout(weekView.getContext());
        weekDivider.setBackgroundColor(weekView.getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams weekDividerParams = new DpRelativeLayoutParams(-1, 1, 0);
        weekDividerParams.addRule(12);
        weekView.addView(weekDivider, weekDividerParams);
        // A horizontal pager of weeks under the row of weekday labels; its last touch coordinates
        // are reset to zero before use.
        HorizontalInterceptRecyclerView pager = new HorizontalInterceptRecyclerView(weekView.getContext(), null);
        pager.lastTouchX = 0.0F;
        pager.lastTouchY = 0.0F;
        weekView.pager = pager;
        RelativeLayout.LayoutParams pagerParams = new DpRelativeLayoutParams(false, 34);
        pagerParams.topMargin = ScreenUtils.dpToPx(34.0F);
        weekView.getContext();
        // Orientation 0 with reverseLayout set to true, so the pager lays its week pages out from
        // the end.
        LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(weekView.getContext(), 0, true);
        weekView.pager.setLayoutManager(pagerLayoutManager);
        weekView.pager.setItemAnimator(new DefaultItemAnimator());
        WeekCalendarAdapter weekAdapter = weekView.calendar = new WeekCalendarAdapter();
        weekView.pager.setAdapter(weekAdapter);
        EdgeSpacingDecoration pagerDecoration = new EdgeSpacingDecoration(false, 0, 0, 0);
        weekView.pager.addItemDecoration(pagerDecoration);
        weekView.addView(weekView.pager, pagerParams);
        (weekView.dayListener = new PagerSnapHelper()).attachToRecyclerView(weekView.pager, true);
        weekView.dayListener.callback = new WeekSelectionListener(weekView);
        weekView.calendar.cellListener = new ActionRunnable(weekView, 10);
        // The moment of construction is the week picker's reference date, and getStartDate counts
        // its weekday and week offsets from it.
        weekView.startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekView.startDate);
        // Whole weeks between a fixed parsed date and today, using integer division, so a partial
        // week is dropped.
        weekView.minWeek = DateUtils.daysBetween(DateUtils.parseDate("2020-01-01",
                "yyyy-MM-dd"), weekView.startDate) / 7;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        weekView.firstWeekday = dayOfWeek;
        // Calendar.DAY_OF_WEEK starts at 1, so subtracting one gives a zero-based index into the
        // seven day cells.
        weekView.selectedIndex = dayOfWeek - 1;
        weekView.currentWeek = 1;
        WeekCalendarAdapter adapter = weekView.calendar;
        int weekCount = weekView.minWeek;
        Date today = weekView.startDate;
        // The adapter receives the weekday, the week count and today before notifyDataSetChanged
        // rebuilds its pages.
        adapter.year = dayOfWeek;
        adapter.month = weekCount;
        adapter.startDate = today;
        adapter.notifyDataSetChanged();
        // post queues this action on the pager's message queue, so it runs after the constructor
        // returns rather than before the pager has been laid out.
        weekView.pager.post(new KindActionRunnable(weekView, 13));
        weekView.refreshDays();
        dateView.datePicker = weekView;
        weekView.selector = new MultiTypeCallback(dateView, 13);
        DpLinearLayoutParams datePickerParams = new DpLinearLayoutParams(false, 76);
        dateView.addView(dateView.datePicker, datePickerParams);
        // No range exists yet, so the range text is cleared with nulls; reloadDrinks sets it later
        // with real dates.
        dateView.updateRangeText(null, null);
        dateBar = dateView;
        // A hook back to this view, separate from the one given to the top bar.
        dateBar.host = new ScrollHostB(this);
        contentLayout.addView(dateBar, new DpLinearLayoutParams(false, true));

        statsContainer = new WTLinearLayout(getContext());
        statsContainer.setOrientation(LinearLayout.VERTICAL);
        statsContainer.setBackgroundColor(getContext().getColor(R.color.bg_white));
        contentLayout.addView(statsContainer, new DpLinearLayoutParams(false, true));

        HistoryDateLayout statsView = new HistoryDateLayout(getContext());
        // The statistics view starts on the same Day type as the date bar.
        WTEnumUtils.WTHistoryDateType statsType = statsView.dateType = dayType;
        (statsView.titleView = new HeaderLayout(statsView.getContext())).setText(statsView.getContext().getString(R.string.water_intake));
        DpRelativeLayoutParams statsHeaderParams = new DpRelativeLayoutParams(false, 48);
        statsView.addView(statsView.titleView, statsHeaderParams);
        Object summaryTypes = HistorySummaryView.DATE_TYPES;
        (statsView.historyData = new HistorySummaryView(statsView.getContext())).rangeListener = new RangeListener(statsView);
        RelativeLayout.LayoutParams summaryParams = new DpRelativeLayoutParams(false, 180);
        summaryParams.topMargin = ScreenUtils.dpToPx(48.0F);
        statsView.addView(statsView.historyData, summaryParams);
        SummaryView goalView = new SummaryView(statsView.getContext());
        goalView.dateType = statsType;
        goalView.setLayoutParams(new DpRelativeLayoutParams(false, true));
        goalView.setOrientation(LinearLayout.VERTICAL);
        ViewGroup goalHeader = new RoundedRelativeLayout(goalView.getContext());
        goalView.addView(goalHeader, new DpLinearLayoutParams(false, 48));
        TextLabelView goalTitle = new TextLabelView(goalView.getContext(), 0);
        goalTitle.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        goalTitle.setTextColor(goalView.getContext().getColor(R.color.text_b1));
        goalTitle.setText(goalView.getContext().getString(R.string.days_of_goal_achieved));
        RelativeLayout.LayoutParams goalTitleParams = new DpRelativeLayoutParams();
        goalTitleParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        goalTitleParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        goalHeader.addView(goalTitle, goalTitleParams);
        (goalView.messageText = new TextLabelView(goalView.getContext(), 0)).setFontSize(regular, 17);
        goalView.messageText.setTextColor(goalView.getContext().getColor(R.color.text_b1));
        goalView.messageText.setMaxLines(0);
        RelativeLayout.LayoutParams messageParams = new DpRelativeLayoutParams();
        messageParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        messageParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        goalView.addView(goalView.messageText, messageParams);
        WTLinearLayout goalRow = new WTLinearLayout(goalView.getContext());
        goalRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams goalRowParams = new DpLinearLayoutParams(true, 34);
        goalRowParams.topMargin = ScreenUtils.dpToPx(8.0F);
        goalRowParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        goalRowParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        goalRowParams.gravity = 1;
        goalView.addView(goalRow, goalRowParams);
        RoundImageView completedImage = new RoundImageView(goalView.getContext(), 0);
        completedImage.setImageResource(R.drawable.history_img_completed);
        LinearLayout.LayoutParams completedParams = new DpLinearLayoutParams(20, 22);
        completedParams.gravity = 16;
        goalRow.addView(completedImage, completedParams);
        (goalView.countText = new TextLabelView(goalView.getContext(), 0)).setFontSize(semiBold, 22);
        goalView.countText.setTextColor(goalView.getContext().getColor(R.color.system_primary));
        LinearLayout.LayoutParams countParams = new DpLinearLayoutParams(true, false);
        countParams.leftMargin = ScreenUtils.dpToPx(6.0F);
        goalRow.addView(goalView.countText, countParams);
        goalView.countText.setFitContent(true);
        (goalView.percentText = new TextLabelView(goalView.getContext(), 0)).setFontSize(semiBold, 22);
        goalView.percentText.setTextColor(goalView.getContext().getColor(R.color.system_primary));
        LinearLayout.LayoutParams percentParams = new DpLinearLayoutParams(true, false);
        percentParams.leftMargin = ScreenUtils.dpToPx(24.0F);
        goalRow.addView(goalView.percentText, percentParams);
        goalView.percentText.setFitContent(true);
        (goalView.progressBar = new SplitProgressLayout(goalView.getContext(), true)).setProgress(0.0F);
        goalView.progressBar.setRadius(4.0F);
        RelativeLayout.LayoutParams progressParams = new DpRelativeLayoutParams(false, 20);
        progressParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        progressParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        goalView.addView(goalView.progressBar, progressParams);
        statsView.chartView = goalView;
        RelativeLayout.LayoutParams goalParams = new DpRelativeLayoutParams(false, true);
        // 228dp is the 48dp title plus the 180dp summary above it, so the goal card starts
        // directly below them.
        goalParams.topMargin = ScreenUtils.dpToPx(228.0F);
        statsView.addView(statsView.chartView, goalParams);
        // All four period dates start at now; refresh then moves the day date to the date bar's
        // day and sets the other three to now again.
        statsView.historyData.setDayDate(new Date());
        statsView.historyData.setWeekDate(new Date());
        statsView.historyData.setMonthDate(new Date());
        statsView.historyData.setYearDate(new Date());
        dayStatsView = statsView;
        // Takes the date bar's current type rather than a fixed one, so the two stay in step from
        // the start.
        dayStatsView.setDateType(dateBar.getDateType());
        // Callback from the statistics view back to this view.
        dayStatsView.controller = new Callback(this, 8);
        LinearLayout.LayoutParams statsParams = new DpLinearLayoutParams(false, true);
        statsParams.topMargin = ScreenUtils.dpToPx(20.0F);
        statsContainer.addView(dayStatsView, statsParams);

        // The increase (Up) and decrease (Down) lists; reloadDrinks fills them and
        // updateVisibility shows them only outside Day mode.
        upAdiView = new WTADIView(getContext());
        upAdiView.setADIType(WTADIView.WTADIType.WTADITypeUp);
        LinearLayout.LayoutParams upParams = new DpLinearLayoutParams(false, true);
        upParams.topMargin = ScreenUtils.dpToPx(20.0F);
        statsContainer.addView(upAdiView, upParams);
        downAdiView = new WTADIView(getContext());
        downAdiView.setADIType(WTADIView.WTADIType.WTADITypeDown);
        LinearLayout.LayoutParams downParams = new DpLinearLayoutParams(false, true);
        downParams.topMargin = ScreenUtils.dpToPx(20.0F);
        statsContainer.addView(downAdiView, downParams);

        EvdaBexView mostView = new EvdaBexView(getContext());
        (mostView.titleView = new HeaderLayout(mostView.getContext())).setText(mostView.getContext().getString(R.string.most_logged));
        DpRelativeLayoutParams mostTitleParams = new DpRelativeLayoutParams(false, 48);
        mostView.addView(mostView.titleView, mostTitleParams);
        RecyclerView mostList = new RecyclerView(mostView.getContext(), null);
        // Nested scrolling is turned off on this inner list, so vertical scrolling is not passed
        // to the parent; the outer NestedScrollView scrolls the page.
        mostList.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams mostListParams = new DpRelativeLayoutParams(false, true);
        mostListParams.topMargin = ScreenUtils.dpToPx(48.0F);
        mostView.getContext();
        mostList.setLayoutManager(new LinearLayoutManager(mostView.getContext(), 1, false));
        mostList.setItemAnimator(new DefaultItemAnimator());
        mostList.setAdapter(mostView.drinkAdapter = new app.drink.list.LannoRoAdapter());
        mostList.addItemDecoration(new ItemSpacingDecoration(12, 0, 0));
        mostView.addView(mostList, mostListParams);
        mostDrinksView = mostView;
        mostDrinksView.setDateType(dateBar.getDateType());
        LinearLayout.LayoutParams mostParams = new DpLinearLayoutParams(false, true);
        mostParams.topMargin = ScreenUtils.dpToPx(20.0F);
        mostParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
        statsContainer.addView(mostDrinksView, mostParams);

        BravoTorView dayView = new BravoTorView(getContext());
        HeaderLayout recordsHeader = new HeaderLayout(dayView.getContext());
        recordsHeader.setText(dayView.getContext().getString(R.string.todays_records));
        dayView.addView(recordsHeader, new DpRelativeLayoutParams(false, 48));
        Size addButtonSize = new Size(28, 28);
        PlainThumbnailView addButton = new PlainThumbnailView(dayView.getContext(), addButtonSize);
        addButton.setImageResource(R.drawable.history_btn_add);
        addButton.setOnClickListener(new ClickHandler(dayView, 2));
        RelativeLayout.LayoutParams addParams = new DpRelativeLayoutParams(48, 48);
        addParams.rightMargin = ScreenUtils.dpToPx(6.0F);
        addParams.addRule(11);
        dayView.addView(addButton, addParams);
        RecyclerView recordList = new RecyclerView(dayView.getContext(), null);
        recordList.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams recordListParams = new DpRelativeLayoutParams(false, true);
        recordListParams.topMargin = ScreenUtils.dpToPx(48.0F);
        dayView.getContext();
        recordList.setLayoutManager(new LinearLayoutManager(dayView.getContext(), 1, false));
        recordList.setItemAnimator(new DefaultItemAnimator());
        int screenWidth = ScreenUtils.getScreenWidth(dayView.getContext());
        int cellHeight = ScreenUtils.dpToPx(56.0F);
        Size cellSize = new Size(screenWidth, cellHeight);
        // Each record cell is the full screen width and 56dp high.
        recordList.setAdapter(dayView.recordList = new LannoRoAdapter(cellSize, true));
        recordList.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        dayView.addView(recordList, recordListParams);
        // Starts with today's drink entries; refresh replaces them through setDayDate using the
        // date bar's day.
        dayView.recordList.setItems(WTDrinkAllDaysData.getInstance().getTodayData().getDrinkTimes());
        (dayView.emptyHint = new TextLabelView(dayView.getContext(), 0)).setFontAndSize(regular, 17);
        dayView.emptyHint.setTextColor(dayView.getContext().getColor(R.color.text_b2));
        dayView.emptyHint.setAlignment(4);
        dayView.emptyHint.setText(dayView.getContext().getString(R.string.no_record));
        // The no-record hint starts hidden; the records view decides when to show it.
        dayView.emptyHint.setHidden(true);
        RelativeLayout.LayoutParams emptyParams = new DpRelativeLayoutParams(false, 148);
        emptyParams.topMargin = ScreenUtils.dpToPx(68.0F);
        dayView.addView(dayView.emptyHint, emptyParams);
        recordsView = dayView;
        // Callback from the records view back to this view.
        recordsView.header = new MultiTypeCallback(this, 12);
        LinearLayout.LayoutParams recordsParams = new DpLinearLayoutParams(false, true);
        recordsParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
        statsContainer.addView(recordsView, recordsParams);
        // Must run before refresh so only the blocks that match the starting type are visible.
        updateVisibility();
        // true resets the date bar to today before the first data load.
        refresh(true);
    }

    /**
     * Builds a new one-entry list on every call whose entry has id kNoneId and default values
     * elsewhere, so the up and down views never share a list or an entry.
     */
    private List<WTAppOneDrinkData> getNoneDrinks() {
        ArrayList<WTAppOneDrinkData> list = new ArrayList<>();
        WTAppOneDrinkData data = new WTAppOneDrinkData();
        data.id = "kNoneId";
        list.add(data);
        return list;
    }

    /**
     * Starts the calendar activity with this view in the extra as its date-select delegate; a
     * picked date comes back through onDateSelected.
     */
    public static void openCalendar(HistoryView view) {
        WTIntentExtra extra = new WTIntentExtra();
        // A WeakReference does not stop the view from being garbage-collected while the calendar
        // activity holds the extra.
        extra.baseActivityDelegate = new WeakReference<>(view);
        Intent intent = BaseActivity.createIntent(view.getContext(), WTCalendarActivity.class, extra, true);
        BaseActivity.launchIntent(view.getContext(), intent);
    }

    /**
     * Captures statsContainer at a fixed width of 390dp, with a height that keeps the container's
     * on-screen aspect ratio.
     */
    public static void shareSnapshot(HistoryView view) {
        int width = ScreenUtils.dpToPx(390.0F);
        // Multiplying by 1.0F forces float division. For example, a 1080×3240 container at density
        // 3 gives width 1170 and height 3240 / 1080 × 1170 = 3510.
        int height = (int) (view.statsContainer.getHeight() / (view.statsContainer.getWidth() * 1.0F) * width);
        Size size = new Size(width, height);
        // The snapshot is done with the three flags and handed to an ActionRunnable on this view;
        // the result is not returned here.
        ShareUtils.snapshotView(view.statsContainer, size, false, true, new ActionRunnable(view, 8));
    }

    // The report card on top of the snapshot of the statistics, shared as one picture.
    public final void shareReport(Bitmap report, Bitmap card) {
        // With no card, the report bitmap is shared unchanged.
        Bitmap shared = report;
        if (null != card) {
            // Scales the card's height by the ratio of the two widths; the float cast keeps the
            // ratio from being truncated to an integer. A 600×200 card over a 1170-wide report
            // becomes 1170×390.
            int cardHeight = (int) (card.getHeight() * (report.getWidth() / (float) card.getWidth()));
            // The new bitmap is as wide as the report and as tall as the card and the report
            // combined.
            shared = Bitmap.createBitmap(report.getWidth(), cardHeight + report.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shared);
            canvas.drawBitmap(Bitmap.createScaledBitmap(card, report.getWidth(), cardHeight, true), 0.0F, 0.0F, null);
            // The report is drawn at y = cardHeight, so it starts exactly where the scaled card
            // ends and neither overlaps the other.
            canvas.drawBitmap(report, 0.0F, cardHeight, null);
        }
        ShareUtils.shareBitmap(getContext(), shared);
    }

    /**
     * Sums stored drinks per drink type over every day from startDate to endDate, both included,
     * and fills in relative progress and percent. keepEmpty decides whether an empty result stays
     * empty or gets one kNoneId entry.
     */
    public static ArrayList collectDrinks(Date startDate, Date endDate, boolean keepEmpty) {
        int days = DateUtils.daysBetween(startDate, endDate);
        ArrayList<WTAppOneDrinkData> list = new ArrayList<>();
        float total = 0.0F;
        // Because the loop runs to days inclusive, the same start and end date still reads one
        // day, and a seven-day span reads days + 1 keys.
        for (int i = 0; i <= days; i++) {
            String day = DateUtils.formatDate(DateUtils.addSeconds(startDate,
                    (int) (i * 86400L)), "yyyy-MM-dd");
            // Each day is looked up by its date formatted as yyyy-MM-dd; days with no stored data
            // are skipped and add nothing to total.
            WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getDayData(day);
            if (dayData != null) {
                // merge the day's drinks into one entry per drink type
                for (WTAppOneDrinkData drink : dayData.getDrinkTimes()) {
                    WTAppOneDrinkData existing = null;
                    for (WTAppOneDrinkData item : list) {
                        if (item.drinkType == drink.drinkType) {
                            existing = item;
                            break;
                        }
                    }
                    if (existing == null) {
                        WTAppOneDrinkData copy = new WTAppOneDrinkData();
                        // The first entry of each type is copied into a new object, so the merging
                        // below never changes the stored day data.
                        copy.copyFrom(drink, false);
                        list.add(copy);
                        continue;
                    }
                    // Later entries of the same type add their drinkNum, and the earliest
                    // timestamp is kept, so at most one entry per drinkType is ever in the list.
                    existing.drinkNum += drink.drinkNum;
                    if (existing.timestamp > drink.timestamp) {
                        existing.timestamp = drink.timestamp;
                    }
                }
                // total covers the day's full amount for all types (null type), not only the types
                // listed, and is the denominator for percent.
                total += dayData.getDrinkAmountByType(null);
            }
        }
        // Sorting happens before the first element is chosen as the progress reference below.
        list.sort(new DrinkListComparator(3));
        // Only when keepEmpty is false does an empty result get the single kNoneId entry.
        if (!keepEmpty && list.isEmpty()) {
            WTAppOneDrinkData data = new WTAppOneDrinkData();
            data.id = "kNoneId";
            list.add(data);
        }
        // With keepEmpty true and no data, the empty list goes back as is, and reloadDrinks uses
        // that empty result to pick its branch.
        if (list.isEmpty()) {
            return list;
        }
        // progress is measured against the first entry after sorting, not against a computed
        // maximum.
        WTAppOneDrinkData top = list.get(0);
        for (WTAppOneDrinkData data : list) {
            // Both values are clamped to 0 to 1. For example, with drinkNum 600 and 200, a total
            // of 800 and the 600 entry first, progress is 1 and 0.33 and percent is 0.75 and 0.25.
            data.progress = Math.max(Math.min(data.drinkNum / top.drinkNum, 1.0F), 0.0F);
            data.percent = Math.max(Math.min(data.drinkNum / total, 1.0F), 0.0F);
        }
        return list;
    }

    public WTEnumUtils.WTHistoryDateType getDateType() {
        return dateBar.getDateType();
    }

    /**
     * Start of the shown period. In Day mode it is worked out from the week picker; in any other
     * mode it comes from the statistics view.
     */
    public Date getStartDate() {
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateBar.getDateType()) {
            WeekView weekView = dateBar.datePicker;
            // go back to the first day of the week, then back by the selected number of weeks
            int offsetSeconds = (int) ((-weekView.firstWeekday + 1) * 86400L);
            // currentWeek holds the picker's page offset; when it is not below minWeek, only the
            // weekday offset applies.
            int weekOffset = weekView.currentWeek;
            // For example, with firstWeekday 4 the offset is −3 days. With currentWeek 3 and
            // minWeek 10, another 2 × 604800 seconds (two weeks) is subtracted.
            if (weekOffset < weekView.minWeek) {
                weekOffset--;
                offsetSeconds = (int) (offsetSeconds - weekOffset * 604800L);
            }
            return DateUtils.addSeconds(weekView.startDate, offsetSeconds);
        }
        return dayStatsView.getSelectedDate();
    }

    @Override
    public final void onDateSelected(Date date) {
        dateBar.setDate(date);
    }

    /**
     * These four setters only pass each listener on to the child view that owns that list.
     */
    public void setDownAdiAdapterListener(ADIAdapter.WTADIAdapterListener listener) {
        downAdiView.setWtadiAdapterListener(listener);
    }

    public void setDrinkMostAdapterListener(DrinkCallback listener) {
        mostDrinksView.setDrinkMostAdapterListener(listener);
    }

    public void setLannoRoCellListener(LannoRoCell.DrinkActionListener listener) {
        recordsView.setLannoRoCellListener(listener);
    }

    public void setUpAdiAdapterListener(ADIAdapter.WTADIAdapterListener listener) {
        upAdiView.setWtadiAdapterListener(listener);
    }

    /**
     * Pushes the current dates into the week pages, the statistics view and the records view, then
     * reloads the drink lists; resetToToday first moves the date bar to now.
     */
    public final void refresh(boolean resetToToday) {
        // Returns without doing anything while the statistics view is not yet assigned; the
        // constructor sets it before its own call.
        if (dayStatsView == null) {
            return;
        }
        if (resetToToday) {
            dateBar.setDate(new Date());
        }
        WeekView weekView = dateBar.datePicker;
        // Only pages currently attached to the pager are refreshed here; pages created later are
        // bound from the adapter when they appear.
        for (int i = 0; i < weekView.pager.getChildCount(); i++) {
            View child = weekView.pager.getChildAt(i);
            if (child instanceof WeekCalendarView) {
                ((WeekCalendarView) child).dayCell.notifyDataSetChanged();
            }
        }
        // The day date follows the date bar, while the week, month and year dates are always reset
        // to now.
        Date dayDate = dateBar.getDayDate();
        HistoryDateLayout statsView = dayStatsView;
        statsView.historyData.setDayDate(dayDate);
        statsView.historyData.setWeekDate(new Date());
        statsView.historyData.setMonthDate(new Date());
        statsView.historyData.setYearDate(new Date());
        recordsView.setDayDate(dayDate);
        reloadDrinks();
    }

    /**
     * The records block shows only in Day mode, and both increase and decrease blocks show only
     * outside it, so exactly one of these two groups is visible at a time.
     */
    public final void updateVisibility() {
        RoundedRelativeLayout records = recordsView;
        WTEnumUtils.WTHistoryDateType dayType = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay;
        records.setHidden(dayType != dateBar.getDateType());
        upAdiView.setHidden(dayType == dateBar.getDateType());
        downAdiView.setHidden(dayType == dateBar.getDateType());
    }

    /**
     * Fills the most-logged list and, outside Day mode, the increase and decrease lists by
     * comparing the current range with the one just before it.
     */
    public final void reloadDrinks() {
        // The range starts at the statistics view's selected date and ends at the summary view's
        // selected date; both also set the date bar's range text.
        Date startDate = dayStatsView.getSelectedDate();
        Date endDate = dayStatsView.historyData.getSelectedDate();
        dateBar.updateRangeText(startDate, endDate);
        // In Day mode only the most-logged view is updated, from the bar's day; the increase and
        // decrease views keep their old lists because they are hidden in this mode.
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateBar.getDateType()) {
            mostDrinksView.setDayDate(dateBar.getDayDate());
            return;
        }
        // keepEmpty is false, so an empty range shows a kNoneId entry in the most-logged list.
        ArrayList drinks = collectDrinks(startDate, endDate, false);
        mostDrinksView.setDrinks(drinks);
        // the period of the same length right before the current one
        Date previousEnd = DateUtils.addSeconds(startDate, (int) (-1 * 86400L));
        // The length is 30 days for month, 7 for week and 365 for anything else. For a week
        // starting on day 8, previousEnd is day 7 and previousStart is day 1, seven days in all.
        Date previousStart = DateUtils.addSeconds(previousEnd,
                (int) (-((WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateBar.getDateType() ? 30
                : WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateBar.getDateType() ? 7 : 365) - 1) * 86400L));
        // A second, separate call gives new entry objects, so the drinkNum changes below cannot
        // reach the list already given to mostDrinksView.
        ArrayList<WTAppOneDrinkData> current = collectDrinks(startDate, endDate, true);
        ArrayList<WTAppOneDrinkData> previous = collectDrinks(previousStart, previousEnd, true);
        // The four branches cover: no data in either range, data only before, data only now, and
        // data in both.
        if (current.isEmpty()) {
            if (previous.isEmpty()) {
                upAdiView.setDrinks(getNoneDrinks());
                downAdiView.setDrinks(getNoneDrinks());
            } else {
                upAdiView.setDrinks(getNoneDrinks());
                ArrayList<WTAppOneDrinkData> decreased = new ArrayList<>();
                float minNum = 1.0F;
                for (WTAppOneDrinkData data : previous) {
                    // Every previous amount counts as a decrease and is stored as a negative
                    // number.
                    float negated = -data.drinkNum;
                    data.drinkNum = negated;
                    // minNum starts at 1, so the first negative amount replaces it and it ends as
                    // the largest decrease. For 300 and 100 it becomes −300.
                    if (negated < minNum) {
                        minNum = negated;
                    }
                    decreased.add(data);
                }
                // decreased holds these same objects, so progress set here shows in that list:
                // |−300| / 300 = 1 and 100 / 300 = 0.33.
                for (WTAppOneDrinkData data : previous) {
                    data.progress = Math.max(Math.min(Math.abs(data.drinkNum) / Math.abs(minNum), 1.0F), 0.0F);
                }
                decreased.sort(new DrinkListComparator(2));
                downAdiView.setDrinks(decreased);
            }
        } else if (previous.isEmpty()) {
            downAdiView.setDrinks(getNoneDrinks());
            upAdiView.setDrinks(current);
        } else {
            // Each type ends up in at most one of the two lists, and a type whose amount did not
            // change appears in neither.
            ArrayList<WTAppOneDrinkData> increased = new ArrayList<>();
            ArrayList<WTAppOneDrinkData> decreased = new ArrayList<>();
            float maxNum = 0.0F;
            for (WTAppOneDrinkData data : current) {
                for (WTAppOneDrinkData previousData : previous) {
                    if (data.drinkType == previousData.drinkType) {
                        // collectDrinks merges entries by type, so there is at most one match, and
                        // break stops after it; a type with no previous entry keeps its full
                        // amount.
                        data.drinkNum -= previousData.drinkNum;
                        break;
                    }
                }
                // Only types that grew are kept, and maxNum tracks the largest gain. For current
                // water 500 against previous water 300, the gain is 200.
                if (data.drinkNum > 0.0F) {
                    increased.add(data);
                    float drinkNum = data.drinkNum;
                    if (drinkNum > maxNum) {
                        maxNum = drinkNum;
                    }
                }
            }
            // Starts at 1 so that the first negative decrease replaces it.
            float minNum = 1.0F;
            for (WTAppOneDrinkData data : previous) {
                for (WTAppOneDrinkData currentData : current) {
                    if (currentData.drinkType == data.drinkType) {
                        // currentData already holds the current minus previous amount
                        data.drinkNum = -currentData.drinkNum;
                        break;
                    }
                }
                // After the loop, drinkNum is previous minus current for matched types, or the
                // full previous amount for types missing from current; a positive value means the
                // type fell.
                float drinkNum = data.drinkNum;
                // For current tea 100 against previous tea 250, drinkNum is 150 here, and the
                // entry is stored as −150.
                if (drinkNum > 0.0F) {
                    data.drinkNum = -drinkNum;
                    decreased.add(data);
                    float negatedNum = data.drinkNum;
                    if (negatedNum < minNum) {
                        minNum = negatedNum;
                    }
                }
            }
            // A non-empty increase list means maxNum is positive, so the division below never uses
            // zero.
            if (!increased.isEmpty()) {
                for (WTAppOneDrinkData data : increased) {
                    // Scaled against the largest gain, for example water 200 / 200 = 1.
                    data.progress = Math.max(Math.min(Math.abs(data.drinkNum) / Math.abs(maxNum), 1.0F), 0.0F);
                }
                increased.sort(new DrinkListComparator(1));
                upAdiView.setDrinks(increased);
            } else {
                upAdiView.setDrinks(getNoneDrinks());
            }
            // A non-empty decrease list means minNum is negative, so its absolute value is a
            // non-zero divisor.
            if (!decreased.isEmpty()) {
                for (WTAppOneDrinkData data : decreased) {
                    // Scaled against the largest drop. For drops of 150 and 50, progress is 1 and
                    // 0.33.
                    data.progress = Math.max(Math.min(Math.abs(data.drinkNum) / Math.abs(minNum), 1.0F), 0.0F);
                }
                decreased.sort(new DrinkListComparator(2));
                downAdiView.setDrinks(decreased);
            } else {
                downAdiView.setDrinks(getNoneDrinks());
            }
        }
    }
}
