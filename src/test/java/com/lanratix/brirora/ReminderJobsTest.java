/*
 * Drives the reminder features through Robolectric, from the Reminder tab and the custom-message
 * screens down to the calendar events that scheduling writes and the notification the receiver
 * posts. Each test starts from a fresh install with the calendar provider registered and reminders
 * allowed. Scheduling rules are checked by setting fields on the shared WTRemindData singleton,
 * rescheduling, and reading back the start times of the calendar events for a given day.
 * Scheduling can finish off the main thread, so tests poll isUpdatingNotification and drain the
 * main looper before they read the calendar. The helpers find views by type or visible text and
 * tap them, so the tests follow the screens as a user would.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanratix.brirora.settingeditor.activity.bellsactivity.WTBellsActivity;
import com.lanratix.brirora.settingeditor.activity.dayoffactivity.WTDayOffActivity;
import com.lanratix.brirora.settingeditor.activity.notificationdetailactivity.WTNotificationDetailActivity;
import com.lanratix.brirora.settingeditor.activity.sounsactivity.WTSoundsActivity;

import melroren.MelroRen;
import notification.NotificationGroup;
import notification.NotificationItem;

import com.android.providers.calendar.CalendarProvider2;
import com.lanratix.brirora.common.model.notification.CANotificationReceiver;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import app.base.BaseActivity;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;
import com.lanratix.brirora.settingeditor.activity.editmessageactivity.WTEditMessageActivity;
import com.lanratix.brirora.settingeditor.activity.messageactivity.WTMessageActivity;
import option.SegmentedOptionView;
import reminder2.ReminderSettingsView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The reminder jobs from their starts, and the scheduling rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    /**
     * The Robolectric application, set in setUp. eventTimesOnDay and reschedule use it to reach
     * the content resolver and to pass a context to scheduling.
     */
    private Application app;

    /**
     * Runs before every test, so each test starts from the same install state and no singleton
     * values carry over between tests.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the device's calendar provider, and the calendar permission the user granted
        Robolectric.setupContentProvider(CalendarProvider2.class, CalendarContract.AUTHORITY);
        // Without the calendar permissions, scheduling would have no access to the registered
        // provider, so the event queries below would come back empty for a reason unrelated to the
        // rules under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // freshInstall comes before the next line because it resets the profile singleton, which
        // would otherwise overwrite the flag set there.
        AppStart.freshInstall();
        // withRemindersSwitchedOffNothingIsScheduled shows that with this flag false no events are
        // written, so every other test needs it set to true.
        WTProfileData.getInstance().allowNotification = true;
    }

    // ---- the Reminder tab ----

    @Test
    public void theReminderTabSetsModeLunchBreakIntervalAndWakeUpTime() throws Exception {
        // Setting the guide flag first means launch goes straight to the home screen, so the cast
        // to WTHomeActivity holds.
        WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
        WTHomeActivity home = (WTHomeActivity) AppStart.launch();
        // The tab is looked up by its type rather than by a fixed index, so the test does not
        // depend on the order of the bottom bar.
        int tabIndex = WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeNotification);
        home.bottomView.itemViews[tabIndex].performClick();
        idle();
        ReminderSettingsView tab = (ReminderSettingsView) home.tabPages[tabIndex];
        WTNoticeHeadView head = tab.noticeHeadView;
        WTRemindData data = WTRemindData.getInstance();

        // Turning on noon mode must also reveal the lunch-break start cell. The later schedule
        // check depends on this mode being on.
        head.noonModeCell.switchView.performClick();
        idle();
        assertTrue(data.noonMode);
        assertFalse(head.noonBeginCell.getHidden());

        // Tab 1 of the head's option view selects interval mode. This hides the timing view and
        // shows the interval list.
        head.optionView.tabs.get(1).performClick();
        idle();
        assertEquals(WTEnumUtils.WTRemindType.WTRemindTypeInterval, data.remindType);
        assertTrue(tab.timingView.getHidden());
        assertFalse(tab.intervalView.getHidden());

        // Row 0 is the custom interval. Without Pro, the tap leaves it inactive, which the next
        // line checks.
        clickRow(tab.intervalView.recyclerView, 0);   // the custom interval is for Pro only
        assertFalse(data.getRemindIntervals().get(0).activate);
        clickRow(tab.intervalView.recyclerView, 3);   // 60 minutes
        assertTrue(data.getRemindIntervals().get(3).activate);
        // Intervals are stored in seconds, so the 60-minute row is checked against 3600.
        assertEquals(60 * 60, data.getActiveInterval().interval);

        head.wakeUpCell.performClick();
        idle();
        // The wake-up time is both saved as the "HH:mm" string and shown on the cell. The hourly
        // schedule below starts from it: 06:30 plus 60 minutes gives the first reminder at 07:30.
        pickTime(home, 6, 30);
        assertEquals("06:30", data.wakeUpDateString);
        assertEquals("06:30", head.wakeUpCell.getText());

        // leaving the tab reschedules with the new settings: hourly from 07:30, none in the lunch break
        home.bottomView.itemViews[0].performClick();
        // The test waits here because switching tabs starts the update and the schedule is written
        // asynchronously.
        awaitScheduling(data);
        List<String> tomorrow = eventTimesOnDay(1);
        assertEquals("07:30", tomorrow.get(0));
        // With noon mode on, 12:30 and 14:30 stay in the schedule and 13:30 is dropped, so the
        // default lunch window covers 13:30 and excludes both of those times.
        assertTrue(tomorrow.contains("12:30"));
        assertFalse(tomorrow.contains("13:30"));
        assertTrue(tomorrow.contains("14:30"));
    }

    // ---- custom reminder messages ----

    @Test
    public void customMessagesAreAddedEditedAndDeleted() {
        // visible() attaches the window, so the toolbar and the panel can be walked and clicked.
        WTMessageActivity messages = Robolectric.buildActivity(WTMessageActivity.class).setup().visible().get();
        // The test finds the SegmentedOptionView in the toolbar by type. Its tab 1 switches to
        // custom messages, which sets pushMessageCustomMode and shows the custom panel.
        find(messages.toolbar, SegmentedOptionView.class).tabs.get(1).performClick();
        assertTrue(WTRemindData.getInstance().pushMessageCustomMode);
        assertFalse(messages.customPanel.getHidden());

        // a new time period with its first message
        ((View) messages.customPanel.addPeriodButton.getParent()).performClick();
        // The editor does not open by itself under Robolectric. openNext takes the intent the
        // messages screen started and builds the editor from it.
        WTEditMessageActivity editor = openNext(messages);
        editor.timePeriodView.startTimeCell.performClick();
        pickTime(editor, 9, 0);
        editor.timePeriodView.endTimeCell.performClick();
        pickTime(editor, 10, 0);
        editor.messageEditor.editText.setText("Sip some water");
        // Done is found by its localized string, so the test works in any locale the resources
        // provide.
        clickText(editor.toolbarContent, editor.getString(R.string.done));
        WTRemindMessageGroup group = null;
        // The groups list can hold other periods, so the new one is identified by its "09:00"
        // start. If several groups start at 09:00, the last one wins.
        for (WTRemindMessageGroup each : WTRemindData.getInstance().getRemindMessageGroups()) {
            if ("09:00".equals(each.startDateString)) group = each;
        }
        assertNotNull(group);
        assertEquals("10:00", group.endDateString);
        assertEquals("Sip some water", group.getMessages().get(0).text);
        // The panel's adapter must hold the same group object, so the list shows the new period
        // without a reload.
        assertTrue(messages.customPanel.adapter.groups.contains(group));
        // a reminder tomorrow inside the period reads its message
        long tomorrowAt0930 = DateUtils.addSeconds(DateUtils.startOfDay(new Date()), 86400 + 9 * 3600 + 1800).getTime();
        assertEquals("Sip some water", WTRemindData.getInstance().getMessageText(tomorrowAt0930));

        // its row opens it for editing
        idle();
        // This taps the row by the text it shows. The earlier idle lets the panel lay out the new
        // message row first.
        clickText(messages.customPanel, "Sip some water");
        editor = openNext(messages);
        editor.messageEditor.editText.setText("Sip more water");
        clickText(editor.toolbarContent, editor.getString(R.string.done));
        // Editing replaces the text of the existing message and adds no second one, so the count
        // stays 1.
        assertEquals(1, group.getMessages().size());
        assertEquals("Sip more water", group.getMessages().get(0).text);

        // and deleting it leaves the period empty
        idle();
        // The row now shows the edited text, so the test looks it up by that text.
        clickText(messages.customPanel, "Sip more water");
        editor = openNext(messages);
        editor.deleteButton.performClick();
        assertTrue(group.getMessages().isEmpty());
    }

    // ---- scheduling puts the reminders into the app's own calendar ----

    @Test
    public void reschedulingPutsAlarmEventsIntoTheAppsOwnCalendarAccount() throws Exception {
        WTRemindData data = WTRemindData.getInstance();   // timing mode, the default time points
        // The test uses the async entry point here, unlike reschedule, so it polls for up to 500 ×
        // 10 ms before reading the provider.
        data.updateNotificationAsync(app);
        for (int i = 0; i < 500 && data.isUpdatingNotification(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();

        long calendarId;
        try (Cursor calendars = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            // Exactly one calendar exists after the first schedule, and its account type is the
            // app's own one checked on the next line.
            assertEquals(1, calendars.getCount());
            calendars.moveToFirst();
            assertEquals("BriroRa", calendars.getString(calendars.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)));
            calendarId = calendars.getLong(calendars.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
        }
        // In timing mode, tomorrow gets one event for each configured timing, and the earliest one
        // is at 06:30.
        assertEquals(data.getRemindTimings().size(), eventTimesOnDay(1).size());
        assertEquals("06:30", eventTimesOnDay(1).get(0));
        try (Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
             Cursor reminders = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)) {
            // Each reminder timestamp becomes one event, and each event has exactly one reminder
            // row, which the next line checks by count.
            assertEquals(data.getRemindTimestamps().size(), events.getCount());
            assertEquals(events.getCount(), reminders.getCount());
            events.moveToFirst();
            assertEquals(calendarId, events.getLong(events.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)));
            // HAS_ALARM = 1 together with METHOD_ALERT means the calendar itself raises the alert
            // when each event starts.
            assertEquals(1, events.getInt(events.getColumnIndexOrThrow(CalendarContract.Events.HAS_ALARM)));
            reminders.moveToFirst();
            assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminders.getInt(reminders.getColumnIndexOrThrow(CalendarContract.Reminders.METHOD)));
        }

        // rescheduling again replaces the calendar and its events instead of adding to them
        int count = data.getRemindTimestamps().size();
        // If a reschedule added to the old events instead of replacing them, the count would
        // double.
        reschedule(data);
        try (Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(count, events.getCount());
        }
    }

    /**
     * With allowNotification false, a reschedule writes no events for tomorrow.
     */
    @Test
    public void withRemindersSwitchedOffNothingIsScheduled() {
        WTProfileData.getInstance().allowNotification = false;
        reschedule(WTRemindData.getInstance());
        assertTrue(eventTimesOnDay(1).isEmpty());
    }

    // ---- the rules the scheduling rests on ----

    @Test
    public void intervalRemindersFallBetweenWakeAndSleepAtTheInterval() {
        WTRemindData data = WTRemindData.getInstance();
        // Interval 120 minutes, waking at 08:00 and sleeping at 22:00. The first reminder is one
        // interval after waking (10:00). The steps go 12:00 … 20:00, and 22:00 itself is left out,
        // so the list stops at 20:00.
        useInterval(data, 120);
        data.wakeUpDateString = "08:00";
        data.sleepDateString = "22:00";
        reschedule(data);
        // Only tomorrow is checked, because today's events depend on the time the test runs.
        assertEquals(java.util.Arrays.asList("10:00", "12:00", "14:00", "16:00", "18:00", "20:00"), eventTimesOnDay(1));
    }

    @Test
    public void theLunchBreakIsSkipped() {
        WTRemindData data = WTRemindData.getInstance();
        // Hourly from 09:00 to 17:00 with a 12:00–14:00 break gives 10:00, 11:00, then 15:00 and
        // 16:00. Both 12:00 and 14:00 fall on the edges of the break and are dropped, and 17:00 is
        // the sleep time.
        useInterval(data, 60);
        data.wakeUpDateString = "09:00";
        data.sleepDateString = "17:00";
        data.noonMode = true;
        data.noonBeginDateString = "12:00";
        data.noonEndDateString = "14:00";
        reschedule(data);
        assertEquals(java.util.Arrays.asList("10:00", "11:00", "15:00", "16:00"), eventTimesOnDay(1));
    }

    @Test
    public void aDayOffHasNoRemindersBeforeNoon() {
        WTRemindData data = WTRemindData.getInstance();
        useInterval(data, 120);
        data.wakeUpDateString = "08:00";
        data.sleepDateString = "22:00";
        // Day offs are stored as the Calendar weekday number in string form, taken here from
        // tomorrow's date.
        Date tomorrow = DateUtils.addSeconds(new Date(), 86400);
        WTProfileData.getInstance().getDayOffs().add(String.valueOf(DateUtils.getDayOfWeek(tomorrow)));
        reschedule(data);
        // On the day off, 10:00 is dropped and reminders resume at 12:00. The working day after it
        // keeps all six, 10:00 to 20:00.
        assertEquals(java.util.Arrays.asList("12:00", "14:00", "16:00", "18:00", "20:00"), eventTimesOnDay(1));
        assertEquals(6, eventTimesOnDay(2).size());   // the day after is a working day
    }

    @Test
    public void aSleepTimePastMidnightKeepsRemindingUntilThen() {
        WTRemindData data = WTRemindData.getInstance();
        // Waking at 16:00 with sleep at 01:00 gives 18:00, 20:00, 22:00 and 00:00. The next step,
        // 02:00, lies past sleep. eventTimesOnDay sorts by start, so the midnight event comes
        // first.
        useInterval(data, 120);
        data.wakeUpDateString = "16:00";
        data.sleepDateString = "01:00";
        reschedule(data);
        // today's last reminder is at midnight, and so is tomorrow's
        assertEquals(java.util.Arrays.asList("00:00", "18:00", "20:00", "22:00"), eventTimesOnDay(1));
        // The day after also begins with a midnight event, which is the end of tomorrow's waking
        // period.
        assertEquals("00:00", eventTimesOnDay(2).get(0));
    }

    @Test
    public void aCustomIntervalNeedsProElseTheDefaultInterval() {
        WTRemindData data = WTRemindData.getInstance();
        data.remindType = WTEnumUtils.WTRemindType.WTRemindTypeInterval;
        // After the custom interval is deactivated, the test forces it on at 30 minutes, as a
        // non-Pro user might have stored it.
        data.deactivateAllIntervals();
        WTRemindInterval custom = data.getRemindIntervals().get(0);
        custom.activate = true;
        custom.interval = 30 * 60;
        data.wakeUpDateString = "08:00";
        data.sleepDateString = "12:00";
        reschedule(data);
        assertFalse(custom.activate);
        // Scheduling turns the custom interval back off and uses the default. From 08:00 that
        // gives 09:30 and 11:00, because the next step, 12:30, lies past the 12:00 sleep time.
        assertEquals(java.util.Arrays.asList("09:30", "11:00"), eventTimesOnDay(1));   // every 90 minutes
    }

    // ---- the reminder receiver, sent its broadcast, posts the reminder ----

    @Test
    public void theReminderReceiverPostsAnOngoingReminderWithItsMessage() {
        // The broadcast carries the timestamp, title and message as extras. The assertions below
        // find the notification under id 4242, the timestamp's value.
        Intent intent = new Intent(app, CANotificationReceiver.class)
                .putExtra("kNotificationTimestampKey", 4242L)
                .putExtra("kNotificationTitleKey", "Water")
                .putExtra("kNotificationMessageKey", "Time for a glass of water");
        // sendBroadcast only queues delivery, and the idle on the next line runs the receiver on
        // the main looper.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(4242);
        assertNotNull(notification);
        assertEquals("kNotificationChannelID", notification.getChannelId());
        // The reminder is ongoing and is not auto-cancelled, so tapping it does not dismiss it.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(2131427489, notification.bigContentView.getLayoutId());
        // The expanded RemoteViews are inflated into a throwaway FrameLayout so the test can read
        // the message text from the rendered view.
        View content = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Time for a glass of water", ((TextView) content.findViewById(2131231113)).getText().toString());
        // Posting to the channel also creates the channel, which the manager now returns by its
        // id.
        assertNotNull(manager.getNotificationChannel("kNotificationChannelID"));
    }

    // ---- the bell and drink-sound lists ----

    @Test
    public void theBellAndSoundListsShowTheirRowsWithProRowsMarked() {
        // Both list screens run the same checks: 20 rows each, with row 5 free and row 6 marked
        // Pro.
        for (Class<? extends Activity> type : java.util.Arrays.asList(WTBellsActivity.class, WTSoundsActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
            assertEquals(20, list.getAdapter().getItemCount());
            // findViewHolderForAdapterPosition returns a holder only for rows that have been laid
            // out. The idle above makes sure rows 5 and 6 exist.
            MelroRen free = (MelroRen) list.findViewHolderForAdapterPosition(5).itemView;
            MelroRen pro = (MelroRen) list.findViewHolderForAdapterPosition(6).itemView;
            assertTrue(free.proIcon.getHidden());
            assertFalse(pro.proIcon.getHidden());
        }
    }

    // ---- days off ----

    @Test
    public void theDayOffScreenTogglesAWeekdayAndReschedulesOnLeaving() throws Exception {
        WTDayOffActivity activity = Robolectric.buildActivity(WTDayOffActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(activity.contentLayout, RecyclerView.class);
        assertEquals(7, list.getAdapter().getItemCount());
        // Row 0 maps to Calendar.SUNDAY and row 6 to Calendar.SATURDAY. A second tap on a row
        // removes its day, so after three taps only Saturday remains.
        clickRow(list, 0);   // the first row is Sunday
        assertEquals(java.util.Collections.singletonList(String.valueOf(Calendar.SUNDAY)), WTProfileData.getInstance().getDayOffs());
        clickRow(list, 0);
        clickRow(list, 6);
        assertEquals(java.util.Collections.singletonList(String.valueOf(Calendar.SATURDAY)), WTProfileData.getInstance().getDayOffs());

        // Finishing the screen triggers a reschedule, so the test waits on the async update before
        // it checks that timestamps were produced.
        activity.finish();
        WTRemindData data = WTRemindData.getInstance();
        for (int i = 0; i < 500 && data.isUpdatingNotification(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(data.getRemindTimestamps().isEmpty());
    }

    // ---- the upcoming reminders, grouped ----

    @Test
    public void theUpcomingRemindersAreListedInTimeOrder() {
        WTRemindData data = WTRemindData.getInstance();
        useInterval(data, 120);
        data.wakeUpDateString = "08:00";
        data.sleepDateString = "22:00";
        reschedule(data);

        // The test does not call visible() because it reads only the adapter's groups and no
        // views.
        WTNotificationDetailActivity activity = Robolectric.buildActivity(WTNotificationDetailActivity.class).setup().get();
        List<NotificationGroup> groups = activity.adapter.groups;
        long now = System.currentTimeMillis();
        List<Long> upcoming = new ArrayList<>();
        // Only timestamps at or after now are listed, so the expected count leaves out the ones
        // already past today.
        for (long time : data.getRemindTimestamps()) if (time >= now) upcoming.add(time);
        int items = 0;
        for (NotificationGroup group : groups) items += group.items.size();
        assertEquals(upcoming.size(), items);
        NotificationItem first = groups.get(0).items.get(0);
        assertEquals((long) upcoming.get(0), first.time);
        // The first item is the earliest upcoming reminder. Its text is the ordinal "(1) "
        // followed by its formatted time.
        assertEquals("(1) " + DateUtils.formatTime(first.time), first.text);
    }

    // ---- helpers ----

    /** Start times of the events in the app's calendar that fall on the day `days` after today, as "HH:mm". */
    private List<String> eventTimesOnDay(int days) {
        // The window runs from the day's start for 86400000 ms and is ordered by dtstart, so the
        // list comes back in time order. dtstart is in milliseconds, like the bounds.
        long dayStart = DateUtils.addSeconds(DateUtils.startOfDay(new Date()), days * 86400).getTime();
        List<String> times = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                "dtstart >= ? AND dtstart < ?", new String[]{String.valueOf(dayStart), String.valueOf(dayStart + 86400000L)},
                "dtstart")) {
            while (cursor.moveToNext()) {
                times.add(DateUtils.formatTime(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART))));
            }
        }
        return times;
    }

    /**
     * Interval entries store seconds, so minutes × 60 is compared against them. All entries are
     * deactivated first, so only the matching non-custom one is active. If no entry matches, none
     * is.
     */
    private static void useInterval(WTRemindData data, int minutes) {
        data.remindType = WTEnumUtils.WTRemindType.WTRemindTypeInterval;
        data.deactivateAllIntervals();
        for (WTRemindInterval interval : data.getRemindIntervals()) {
            if (!interval.isCustom && interval.interval == minutes * 60) interval.activate = true;
        }
    }

    /**
     * refreshCalendarReminders is called directly here rather than through the async update.
     * Idling the main looper then delivers whatever it posted, so the events can be read at once.
     */
    private void reschedule(WTRemindData data) {
        WTRemindData.refreshCalendarReminders(data, app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first idle lets the tab switch start the update. The loop waits at most 500 × 10 ms. The
     * last idle delivers the results posted back to the main thread.
     */
    private static void awaitScheduling(WTRemindData data) throws InterruptedException {
        idle();
        for (int i = 0; i < 500 && data.isUpdatingNotification(); i++) Thread.sleep(10);
        idle();
    }

    /** Sets the time picker the screen shows and taps its Done. */
    private static void pickTime(BaseActivity activity, int hour, int minute) {
        // Only direct children of the root layout are checked. If several pickers are present, the
        // last one wins.
        WTPickerTimeView picker = null;
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            if (activity.rootLayout.getChildAt(i) instanceof WTPickerTimeView) picker = (WTPickerTimeView) activity.rootLayout.getChildAt(i);
        }
        assertNotNull(picker);
        picker.hourPicker.setValue(hour);
        picker.minutePicker.setValue(minute);
        picker.doneButton.performClick();
        idle();
    }

    /** Launches the screen the given one started, as Android would. */
    private WTEditMessageActivity openNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call takes the next screen
        // started, once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        WTEditMessageActivity next = Robolectric.buildActivity(WTEditMessageActivity.class, intent).setup().visible().get();
        return next;
    }

    /** Taps the clickable view that shows the given text. */
    private static void clickText(View root, String text) {
        // findText skips views that are not visible, so text in hidden panels cannot be tapped by
        // mistake.
        View view = findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * A depth-first walk that returns the first visible TextView whose whole text equals the given
     * string. Any view that is not VISIBLE cuts off its whole subtree.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a row of a list, as laid out on screen. */
    private static void clickRow(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out its rows first. Without that, the holder lookup
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The first view of the given type in a view tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first walk that can match the root itself, and returns the first view of the
        // type or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
