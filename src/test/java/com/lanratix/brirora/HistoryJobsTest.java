/*
 * Drives the History tab the way a user would: it launches the app, opens the tab, adds drinks
 * through the keypad activity, picks days in the week bar or calendar activity, and checks totals,
 * charts, most-logged lists, the records popup and sharing. Robolectric records started activities
 * without running them, so follow builds each one from the intent its opener sent. The rule tests
 * at the end skip the screens: they seed records directly for fixed dates in 2024 and read
 * DayBarView, AverageStatsView and HistoryView.collectDrinks.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTHistoryDateType;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.homeeditor.activity.calendaractivity.WTCalendarActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import app.calendar.CalendarDayView;
import app.lannoro.LannoRoCell;
import app.scroll.DayBarView;
import app.statistics.AverageStatsView;
import history.HistoryView;
import history2.DayCell;
import remind.PlainThumbnailView;
import ui.history2.EvdaBexSheet;

/** The History tab, each run from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * Drink type ids as the records store them; the keypad tests pick the same drinks by their
     * shown names.
     */
    private static final int WATER = 0;
    private static final int TEA = 1;
    private static final int COFFEE = 2;

    /**
     * Set by openHistory; the rule tests never start the app and leave both null.
     */
    private WTHomeActivity home;
    private HistoryView history;

    @Before
    public void freshInstall() {
        // Clears singletons, preferences and static caches, so each test starts with no records.
        AppStart.freshInstall();
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Runs the main looper's tasks due within half a second, letting clicks and page updates
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the app and opens the History tab as a user would. */
    private void openHistory() throws Exception {
        home = (WTHomeActivity) AppStart.launch();
        int index = WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeHistory);
        home.bottomView.itemViews[index].performClick();
        idle();
        // The History page only exists after its bottom bar item has been clicked.
        history = home.getHistoryPage();
        assertNotNull(history);
    }

    /** Lays a view out at full length, as if the user had scrolled through all of it. */
    private static void layoutFully(View view) {
        // An exact width and an unspecified height make the view measure its whole content, and
        // laying it out at that height lets a RecyclerView bind every row instead of only those
        // that fit on a screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // The parent is checked before its children, and the first match in that order is
        // returned; null when nothing matches.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds every match to the given list in tree order and returns that same list.
     */
    private static <T extends View> List<T> findAll(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Follows the activity `from` started, as Android would, and returns it. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent the activity recorded, checks that it targets the expected class, and
        // builds that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view that shows this text (the nearest clickable one around it). */
    private static void tapText(View root, String text) {
        // Finds the first TextView showing exactly this text, then climbs its parents to the first
        // one with a click listener, since labels are often inside the clickable row.
        View view = find(root, TextView.class, t -> text.contentEquals(t.getText()));
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** On the drink keypad: picks the drink, types the amount and taps done. */
    private void enterDrink(WTDrinkInputActivity input, String drinkName, String amount) {
        tapText(input.drinkTypeList, drinkName);
        // A trailing "=" presses the done key last; each digit maps to an enum name, so "300"
        // presses WTBoardType3, WTBoardType0, WTBoardType0 and then done.
        for (char c : (amount + "=").toCharArray()) {
            WTDrinkBoardView.WTBoardType key = c == '=' ? WTDrinkBoardView.WTBoardType.WTBoardTypeDoneOrEqual
                    : WTDrinkBoardView.WTBoardType.valueOf("WTBoardType" + c);
            int i = 0;
            // keyViews is assumed to share boardTypes' order, so the key's index in one is its
            // view's index in the other.
            while (WTDrinkBoardView.boardTypes[i] != key) {
                i++;
            }
            input.boardView.keyViews[i].performClick();
        }
        idle();
    }

    /** The add button of the day's records on the History tab, then the keypad. */
    private void addOnShownDay(String drinkName, String amount) throws InterruptedException {
        // a record's id is the second it is made in: a user takes longer than one between two
        long second = System.currentTimeMillis() / 1000;
        // Waits for the next whole second, which can take up to about a second.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
        // The first clickable PlainThumbnailView in the day's record list is taken to be its add
        // button.
        PlainThumbnailView add = find(history.recordsView, PlainThumbnailView.class, View::hasOnClickListeners);
        assertNotNull(add);
        add.performClick();
        idle();
        enterDrink(follow(home, WTDrinkInputActivity.class), drinkName, amount);
    }

    /** The History calendar: taps the day and comes back to the History tab. */
    private void pickInCalendar(Date day) {
        history.dateBar.calendarButton.performClick();
        idle();
        WTCalendarActivity calendar = follow(home, WTCalendarActivity.class);
        // The month list is the RecyclerView whose adapter is the calendar's dayAdapter.
        RecyclerView months = find(calendar.contentLayout, RecyclerView.class, r -> r.getAdapter() == calendar.dayAdapter);
        layoutFully(months);
        String monthTitle = DateUtils.formatLocalizedDate(day, false, true);
        // Matches the month by its localized title, formatted the same way as here.
        CalendarDayView month = find(months, CalendarDayView.class, m -> monthTitle.equals(m.monthLabel.getText()));
        assertNotNull("no month " + monthTitle, month);
        layoutFully(month);
        String dayNumber = String.valueOf(dayOfMonth(day));
        // Cells with a hidden container are skipped, so only a shown cell with the day's number is
        // tapped.
        DayCell cell = find(month, DayCell.class, c -> !c.container.getHidden() && dayNumber.equals(c.dayLabel.getText()));
        assertNotNull("no day " + dayNumber, cell);
        cell.performClick();
        idle();
        // A tapped day must close the calendar, which returns the choice to the History tab.
        assertTrue(calendar.isFinishing());
    }

    /** Picks a past day as a user would: in the week bar when it is this week's, else in the calendar. */
    private void pickDay(Date day) {
        app.ui.datepicker.WeekView week = history.dateBar.datePicker;
        int daysBack = DateUtils.daysBetween(day, new Date());
        if (1 == week.currentWeek && daysBack < week.firstWeekday) {
            // getDayOfWeek is used 1-based, so subtracting 1 gives the index into the week bar's
            // cells.
            week.dayCells[DateUtils.getDayOfWeek(day) - 1].performClick();
            idle();
        } else {
            pickInCalendar(day);
        }
        // Both paths must leave the History tab showing the picked date.
        assertEquals(key(day), key(history.dateBar.getDayDate()));
    }

    private static Date daysAgo(int days) {
        // Whole 86400-second steps back from now, keeping the time of day.
        return DateUtils.addSeconds(new Date(), -days * 86400);
    }

    private static int dayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static String key(Date date) {
        return DateUtils.formatDate(date, "yyyy-MM-dd");
    }

    private static Date day(String key) {
        // Noon of the given date, so a few hours' shift still leaves the same date key.
        return DateUtils.parseDate(key + " 12:00", "yyyy-MM-dd HH:mm");
    }

    private static List<WTAppOneDrinkData> recordsOn(Date date) {
        // A day with no records may have no day data, and that is read as an empty list.
        WTDrinkOneDayData data = WTDrinkAllDaysData.getInstance().findDayData(key(date));
        return data == null ? new ArrayList<>() : data.getDrinkTimes();
    }

    private static WTAppOneDrinkData record(int drinkType, float amount, Date when) {
        WTAppOneDrinkData data = new WTAppOneDrinkData();
        // Type and time make the id distinct for each record these tests add.
        data.id = "test-" + drinkType + "-" + when.getTime();
        data.drinkType = drinkType;
        data.drinkNum = amount;
        data.timestamp = when.getTime();
        data.lastTimestamp = when.getTime();
        // Saved through addDrink, so totals and day placement follow the app's own rules.
        WTDrinkAllDaysData.getInstance().addDrink(data, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        return data;
    }

    private static String amount(float ml) {
        // Formats an amount the way the tests compare against the labels.
        return WTAppOneDrinkData.formatAmount(ml, false);
    }

    private void chooseDateType(int index) {
        // The test uses 0 for day, 1 for week, 2 for month and 3 for year.
        history.dateBar.typeSelector.tabs.get(index).performClick();
        idle();
    }


    @Test
    public void historyShowsTotalsChartsAndMostLoggedForDayWeekMonthAndYear() throws Exception {
        openHistory();
        addOnShownDay("Water", "300");
        addOnShownDay("Tea", "150");
        Date yesterday = daysAgo(1);
        pickDay(yesterday);
        addOnShownDay("Tea", "250");
        history.dateBar.todayButton.performClick();
        idle();

        // day: today's total with its share of the goal, the drinks in the chart's slots, the list
        WTDrinkOneDayData today = WTDrinkAllDaysData.getInstance().getToday();
        // 300 of water plus 150 of tea; passing null totals every type.
        assertEquals(450f, today.getDrinkAmountByType(null), 0.01f);
        String dayTotal = history.dayStatsView.historyData.totalLabel.getText();
        // The label has more after the amount, so only its start is compared.
        assertTrue(dayTotal, dayTotal.startsWith(amount(today.getPositiveWater())));
        float slots = 0;
        // Adding up the chart's half-hour slots must give back the day's 450.
        for (Object v : history.dayStatsView.historyData.typeViews[0].indexToWaters.values()) {
            slots += (Float) v;
        }
        assertEquals(450f, slots, 0.01f);
        assertEquals(WATER, ((WTAppOneDrinkData) history.mostDrinksView.drinkAdapter.items.get(0)).drinkType);

        // week: the average over seven days, bars per day, most logged over the week
        chooseDateType(1);
        assertEquals(WTHistoryDateType.WTHistoryDateTypeWeek, history.getDateType());
        // The week holds 300 + 150 today and 250 yesterday: 700 / 7 = 100.
        assertEquals(amount(700f / 7), history.dayStatsView.historyData.totalLabel.getText());
        DayBarView week = history.dayStatsView.historyData.typeViews[1];
        // Bar 0 is today's 450 and bar 1 is yesterday's 250.
        assertEquals(450f, week.adapter.getValue(0), 0.01f);
        assertEquals(250f, week.adapter.getValue(1), 0.01f);
        WTAppOneDrinkData most = (WTAppOneDrinkData) history.mostDrinksView.drinkAdapter.items.get(0);
        // Tea's 150 + 250 = 400 beats water's 300 over the week.
        assertEquals(TEA, most.drinkType);
        assertEquals(400f, most.drinkNum, 0.01f);
        // The week view hides the day's record list and shows upAdiView instead.
        assertTrue(history.recordsView.getHidden());
        assertFalse(history.upAdiView.getHidden());

        // month and year: averages per day of thirty and per month of twelve
        chooseDateType(2);
        // The same 700 averaged per day over thirty days, then per month over twelve months.
        assertEquals(amount(700f / 30), history.dayStatsView.historyData.totalLabel.getText());
        chooseDateType(3);
        assertEquals(amount(700f / 12), history.dayStatsView.historyData.totalLabel.getText());
        assertEquals(TEA, ((WTAppOneDrinkData) history.mostDrinksView.drinkAdapter.items.get(0)).drinkType);
    }

    @Test
    public void theDayChartShowsEachRecordInItsHalfHour() throws Exception {
        Date yesterday = DateUtils.startOfDay(daysAgo(1));
        // Slots are half hours from the start of the day: 10:00 is slot 20, 16:00 is slot 32 and
        // 1:30 is slot 3.
        record(WATER, 300, DateUtils.addSeconds(yesterday, 10 * 3600));
        record(TEA, 200, DateUtils.addSeconds(yesterday, 16 * 3600));
        record(WATER, 100, DateUtils.addSeconds(yesterday, 3 * 1800));
        openHistory();
        pickDay(yesterday);
        DayBarView chart = history.dayStatsView.historyData.typeViews[0];
        java.util.Map<?, ?> slots = chart.indexToWaters;
        // The slot map is keyed by the slot number as a string.
        assertEquals(300f, (Float) slots.get("20"), 0.01f);
        assertEquals(200f, (Float) slots.get("32"), 0.01f);
        // the line runs left to right through the half hours 3, 20 and 32
        List<android.graphics.Point> points = chart.lineView.points;
        // One point for each of the three filled slots.
        assertEquals(3, points.size());
        assertTrue(points.get(0).x < points.get(1).x && points.get(1).x < points.get(2).x);
    }


    @Test
    public void calendarPicksADateAndHistoryMovesToIt() throws Exception {
        openHistory();
        // a day of an earlier week (the calendar lists the months from the oldest record on)
        Date target = dayOfMonth(new Date()) > 7 ? daysAgo(7) : DateUtils.addSeconds(new Date(), -(dayOfMonth(new Date()) - 1) * 86400);
        pickInCalendar(target);
        // A longer idle, so the History tab has taken the date the calendar returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(key(target), key(history.dateBar.getDayDate()));
        assertEquals(DateUtils.formatLocalizedDate(target, false, false).trim(), history.dateBar.dateLabel.getText());
        // The today button is hidden exactly when the picked day is today, which happens when
        // today is the 1st.
        assertEquals(DateUtils.isToday(target), history.dateBar.todayButton.getHidden());
    }


    @Test
    public void drinkAddedOnAPastDayFromHistoryIsSavedOnThatDay() throws Exception {
        openHistory();
        Date past = daysAgo(1);
        pickDay(past);
        addOnShownDay("Water", "250");

        List<WTAppOneDrinkData> records = recordsOn(past);
        assertEquals(1, records.size());
        assertEquals(250f, records.get(0).drinkNum, 0.01f);
        // The record's timestamp must fall on the picked day, not on today.
        assertEquals(key(past), key(new Date(records.get(0).timestamp)));
        assertTrue(recordsOn(new Date()).isEmpty());
        // the day's list on the History tab shows it
        assertEquals(1, history.recordsView.recordList.getItemCount());
    }


    @Test
    public void recordsPopupListsTheRecordsAndEditsAndDeletesThem() throws Exception {
        openHistory();
        addOnShownDay("Water", "200");
        addOnShownDay("Coffee", "100");

        history.dateBar.recordButton.performClick();
        idle();
        EvdaBexSheet popup = home.rootLayout.findViewById(R.id.records_pop_view_id);
        assertNotNull(popup);
        // The popup's adapter holds one item for today, while the fully laid-out popup shows two
        // record cells.
        assertEquals(1, popup.recordAdapter.getItemCount());
        layoutFully(popup.container);
        List<LannoRoCell> cells = findAll(popup, LannoRoCell.class, new ArrayList<>());
        assertEquals(2, cells.size());

        // a tap on a record opens it in the keypad screen
        WTAppOneDrinkData first = cells.get(0).oneDrink;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, sent to the cell's scroll view, act as
        // the tap that opens the record.
        cells.get(0).scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cells.get(0).scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        WTDrinkInputActivity input = follow(home, WTDrinkInputActivity.class);
        assertEquals(first.id, input.oneDrinkData.id);
        // Closing the keypad without a change must leave the first record in place.
        input.finish();
        idle();

        // delete removes it from the saved records
        cells.get(1).deleteButton.performClick();
        idle();
        List<WTAppOneDrinkData> left = recordsOn(new Date());
        // Only the first record is left after the second cell's delete.
        assertEquals(1, left.size());
        assertEquals(first.id, left.get(0).id);
    }


    @Test
    public void historySnapshotIsSharedAsAPngThroughTheFileProvider() throws Exception {
        openHistory();
        addOnShownDay("Water", "300");

        history.dateBar.shareButton.performClick();
        // Two seconds, so the snapshot is written and the chooser started before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.brirora.fileprovider", uri.getAuthority());
        assertEquals("image/png", send.getType());
        Path file = WTFileUtils.getFilePath("image.png");
        assertTrue(uri.getPath().endsWith("image.png"));
        // The PNG the URI points to has been written and is not empty.
        assertTrue(Files.size(file) > 0);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void weekAndMonthRangesRunAcrossTheMonthsEnd() {
        Context context = RuntimeEnvironment.getApplication();
        // For the week ending 2024-03-02 (25 February to 2 March): water 100 + 200 = 300 and tea
        // 300, while the record on the 24th falls outside.
        record(WATER, 100, day("2024-02-25"));
        record(WATER, 200, day("2024-02-29"));
        record(TEA, 300, day("2024-03-01"));
        record(WATER, 400, day("2024-02-24")); // one day before the week

        DayBarView week = new DayBarView(context, WTHistoryDateType.WTHistoryDateTypeWeek);
        week.setDayDate(day("2024-03-02"));
        assertEquals("2024-02-25", key(week.getStartDate()));
        assertEquals("2024-03-02", key(week.getSelectedDate()));
        // Each drink type becomes one row holding its summed amount.
        ArrayList drinks = HistoryView.collectDrinks(week.getStartDate(), week.getSelectedDate(), false);
        assertEquals(2, drinks.size());
        assertEquals(300f, ((WTAppOneDrinkData) drinks.get(0)).drinkNum, 0.01f);
        assertEquals(300f, ((WTAppOneDrinkData) drinks.get(1)).drinkNum, 0.01f);

        // thirty days back from March 2nd of a leap year start on February 2nd
        DayBarView month = new DayBarView(context, WTHistoryDateType.WTHistoryDateTypeMonth);
        month.setDayDate(day("2024-03-02"));
        // 2024 has a 29 February, so the 2nd to the 29th of February plus 1 and 2 March make
        // thirty days, and every record set above falls in them: 100 + 200 + 300 + 400 = 1000.
        assertEquals("2024-02-02", key(month.getStartDate()));
        float total = 0;
        for (Object drink : HistoryView.collectDrinks(month.getStartDate(), month.getSelectedDate(), false)) {
            total += ((WTAppOneDrinkData) drink).drinkNum;
        }
        assertEquals(1000f, total, 0.01f);

        // a year runs from the eleventh month before through the month shown
        DayBarView year = new DayBarView(context, WTHistoryDateType.WTHistoryDateTypeYear);
        year.setDayDate(day("2024-03-02"));
        // April 2023 through March 2024 is twelve months.
        assertEquals("2023-04", DateUtils.formatDate(year.getStartDate(), "yyyy-MM"));
    }

    @Test
    public void averagesCountTheDaysAndMonthsWithNoRecord() {
        Context context = RuntimeEnvironment.getApplication();
        record(WATER, 700, day("2024-03-01"));
        record(TEA, 500, day("2024-02-10"));

        AverageStatsView week = new AverageStatsView(context, WTHistoryDateType.WTHistoryDateTypeWeek);
        week.chartView.setDayDate(day("2024-03-03"));
        // The week ending 3 March (26 February to 3 March) holds only the 700: 700 / 7 = 100.
        assertEquals(amount(100), week.averageView.getText());

        AverageStatsView month = new AverageStatsView(context, WTHistoryDateType.WTHistoryDateTypeMonth);
        month.chartView.setDayDate(day("2024-03-03"));
        // Thirty days back from 3 March starts on 3 February, so both records count: 1200 / 30 =
        // 40.
        assertEquals(amount(1200f / 30), month.averageView.getText());

        AverageStatsView year = new AverageStatsView(context, WTHistoryDateType.WTHistoryDateTypeYear);
        year.chartView.setDayDate(day("2024-03-03"));
        // Both records fall inside April 2023 to March 2024: 1200 / 12 = 100.
        assertEquals(amount(100), year.averageView.getText());

        // a week with nothing logged averages to zero
        week.chartView.setDayDate(day("2024-01-07"));
        assertEquals(amount(0), week.averageView.getText());
    }

    @Test
    public void mostLoggedListsTheDrinksByAmountWithTheirShares() {
        record(COFFEE, 100, day("2024-03-01"));
        record(WATER, 200, day("2024-03-01"));
        record(TEA, 200, day("2024-03-02"));
        record(WATER, 100, day("2024-03-03"));

        ArrayList drinks = HistoryView.collectDrinks(day("2024-03-01"), day("2024-03-03"), false);
        int[] order = new int[drinks.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = ((WTAppOneDrinkData) drinks.get(i)).drinkType;
        }
        // Water 200 + 100 = 300, tea 200 and coffee 100, ordered by amount.
        assertArrayEquals(new int[]{WATER, TEA, COFFEE}, order);
        WTAppOneDrinkData water = (WTAppOneDrinkData) drinks.get(0);
        WTAppOneDrinkData coffee = (WTAppOneDrinkData) drinks.get(2);
        assertEquals(300f, water.drinkNum, 0.01f);
        assertEquals(1f, water.progress, 0.001f);
        // progress is relative to the largest amount (100 / 300 for coffee), while percent is
        // relative to the total of 600.
        assertEquals(1f / 3, coffee.progress, 0.001f);
        assertEquals(100f / 600, coffee.percent, 0.001f);

        // nothing logged in the range: one "no record" row
        ArrayList none = HistoryView.collectDrinks(day("2023-01-01"), day("2023-01-07"), false);
        assertEquals(1, none.size());
        assertEquals("kNoneId", ((WTAppOneDrinkData) none.get(0)).id);
        // With true, an empty range returns no rows, while false returns the single placeholder
        // row shown above.
        assertTrue(HistoryView.collectDrinks(day("2023-01-01"), day("2023-01-07"), true).isEmpty());
    }
}
