/*
 * Exercises the Achievement tab and the daily check-in screen end to end under Robolectric,
 * starting from a fresh install each time. UI tests launch the app, tap through tabs and dialogs,
 * and follow started activities by hand, because Robolectric records an activity start without
 * running it. Shared helpers search the live view tree by type or by button text, read the
 * check-in map and the per-month make-up count straight from storage, and verify that sharing
 * sends a PNG through the app's FileProvider. The last three tests call the achievement data or
 * the clock activity directly to check streak joining, a used-up monthly allowance and a repeated
 * visit.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.settingeditor.activity.clockactivity.WTClockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import achievement.AchievementItemView;
import app.achievements.AchievementsAdapter;
import app.calendar2.CalendarDayView;
import app.character.CharacterUnlockPage;
import app.makeup.RepunchCountView;
import app.ui.scroll.ScrollHeader;
import calendar3.CalendarMonthAdapter;
import imagecrop.ImageCropController;
import option.SegmentedOptionView;
import remind.IconTextView;
import ui.achievement.AchievementDialog;
import ui.settings.MelroRen;

/** The Achievement tab (medal dialog, share card, character unlock) and the daily check-in (make-up, share). */
@RunWith(RobolectricTestRunner.class)
public class AchievementJobsTest {
    /**
     * The streak type under test; its ordinal indexes getAchievements and starts each key in the
     * achieved list, for example "<ordinal>_0" for its first medal.
     */
    private static final WTAchievementData.WTAchievementType CHECK_IN = WTAchievementData.WTAchievementType.WTAchievementTypeCheckInStreak;

    @Before
    public void freshData() {
        // Clears the app's singletons, stored preferences and static caches, so nothing saved by
        // an earlier test in the same process is seen here.
        AppStart.freshInstall();
    }

    private static void idle() {
        // Runs every task posted to the main looper, including delayed ones due within the next
        // second, so clicks and animations finish before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Date daysAgo(int days) {
        // Steps back whole 86400-second days from now and keeps the time of day.
        return DateUtils.addSeconds(new Date(), -days * 86400);
    }

    private static boolean checkedIn(Date day) {
        // findCheckinEntry returns a pair; a non-null second element means the map has an entry
        // for that day.
        return WTAchievementData.findCheckinEntry(day, WTAchievementData.getInstance().getCheckinMap()).second != null;
    }

    private static int makeUpsSpent(Date day) {
        // The number of make-ups used in the day's month, stored under a key built from the month
        // as "yyyy-MM"; 0 when nothing has been written for that month.
        return WTStorageHelper.instance.preferences.getInt(WTStorageHelper.key(WTStorageHelper.CAStorageType.CAStorageTypeClockMonthRemainingCount, DateUtils.format(day, "yyyy-MM")), 0);
    }

    /**
     * Depth-first, with a parent checked before its children, collecting every match rather than
     * stopping at the first.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
        }
        return found;
    }

    /**
     * Matches the resource string exactly against each IconTextView in tree order, returning the
     * first hit, and fails the test when none shows it.
     */
    private static IconTextView button(View root, int textId) {
        String text = root.getContext().getString(textId);
        for (IconTextView view : find(root, IconTextView.class)) {
            if (text.equals(view.getText())) return view;
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Takes the last match in tree order, so when several dialogs of one type are in the root, the
     * one added latest is used.
     */
    private static <T extends View> T lastOn(ViewGroup layout, Class<T> type) {
        List<T> found = find(layout, type);
        assertFalse("no " + type.getSimpleName() + " shown", found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static void openTab(WTHomeActivity home, WTHomeBottomView.WTHomeType type) {
        // Clicks the bottom bar item at the tab's index, then idles so the page switch has
        // finished before the page is read.
        home.bottomView.itemViews[WTHomeBottomView.indexOf(type)].performClick();
        idle();
    }

    /** The shared image: a chooser around a send of a file the app wrote. */
    private static void assertImageShared(Intent started) {
        assertNotNull("nothing shared", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.brirora.fileprovider", image.getAuthority());
        assertTrue(image.getPath().endsWith("image.png"));
    }

    private static WTClockActivity openClock(WTHomeActivity home) {
        openTab(home, WTHomeBottomView.WTHomeType.WTHomeTypeMine);
        // Clicks every cell on the Mine page whose setting type is Clock.
        for (MelroRen cell : find(home.tabPages[WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeMine)], MelroRen.class)) {
            if (WTEnumUtils.WTSettingType.WTSettingTypeClock == cell.settingType) cell.performClick();
        }
        // The click only records the intent; the clock activity is then built and set up from that
        // same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WTClockActivity.class.getName(), intent.getComponent().getClassName());
        WTClockActivity clock = Robolectric.buildActivity(WTClockActivity.class, intent).setup().get();
        idle();
        return clock;
    }

    /** The Achievement tab lists the medals; a reached one opens the medal dialog and shares its card, a locked character reward opens the unlock page. */
    @Test
    public void achievementTabShowsMedalsSharesAReachedOneAndOffersALockedCharacter() throws Exception {
        // Checking in today before launch means the first check-in medal is already reached when
        // the tab opens.
        WTAchievementData.getInstance().checkIn(new Date());
        WTHomeActivity home = (WTHomeActivity) AppStart.launch();
        openTab(home, WTHomeBottomView.WTHomeType.WTHomeTypeAchievement);

        ScrollHeader page = (ScrollHeader) home.tabPages[WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeAchievement)];
        // The test expects the check-in streak row at adapter position 1.
        AchievementsAdapter.AchievementHolder row = (AchievementsAdapter.AchievementHolder) page.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(home.getString(R.string.check_in_streak), row.achievementLayout.titleView.getText());
        RecyclerView medals = row.achievementLayout.recyclerView;
        // There is one medal cell for each milestone configured for the check-in streak type.
        assertEquals(WTAchievementData.getAchievements().get(CHECK_IN.ordinal()).size(), medals.getAdapter().getItemCount());

        // the first check-in medal is reached: its dialog shares a card
        AchievementItemView first = (AchievementItemView) medals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(AppUtils.getAchievementText(home, CHECK_IN, 1), first.descriptionView.getText());
        // A reached medal hides its progress badge.
        assertTrue(first.badgeView.getHidden());
        first.performClick();
        idle();
        AchievementDialog dialog = lastOn(home.rootLayout, AchievementDialog.class);
        assertEquals(AppUtils.getAchievementText(home, CHECK_IN, 1), dialog.titleText.getText());
        button(dialog, R.string.achieved_share).performClick();
        idle();
        assertImageShared(shadowOf(home).getNextStartedActivity());

        // 7 days in a row unlock a character; not reached and not Pro: the unlock page shows it
        AchievementItemView locked = (AchievementItemView) medals.findViewHolderForAdapterPosition(2).itemView;
        // Position 2 is the 7-day medal: one check-in out of seven shows as "1/7".
        assertEquals("1/7", locked.badgeView.getText());
        locked.performClick();
        idle();
        CharacterUnlockPage unlock = lastOn(home.rootLayout, CharacterUnlockPage.class);
        assertEquals("Dolphin", unlock.nameLabel.getText());
        // The unlock button text is built from the 7-day achievement's text.
        assertEquals(home.getString(R.string.home_detail_unlock_1, AppUtils.getAchievementText(home, CHECK_IN, 7)), unlock.unlockButton.getText());
    }

    /** Settings › Clock checks in today, makes up a missed day from the history month, and shares the card. */
    @Test
    public void clockChecksInTodayMakesUpAMissedDayAndSharesTheCard() throws Exception {
        // a drink logged long ago, so the history also lists last month
        WTAppOneDrinkData old = new WTAppOneDrinkData();
        // Seventy days back, so the history's month list reaches at least two months before the
        // current one.
        old.id = "old";
        old.drinkNum = 200;
        old.timestamp = daysAgo(70).getTime();
        WTDrinkAllDaysData.getInstance().addDrink(old, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        WTHomeActivity home = (WTHomeActivity) AppStart.launch();
        WTClockActivity clock = openClock(home);

        Date yesterday = daysAgo(1);
        // Opening the clock screen leaves today checked in and yesterday not, so the streak starts
        // at 1.
        assertTrue(checkedIn(new Date()));
        assertFalse(checkedIn(yesterday));
        assertEquals(clock.getString(R.string.achievement_continuous_punch_text, "1"), clock.achievementStreakView.titleLabel.getText());

        // History: tap yesterday in its month, make it up
        SegmentedOptionView tabs = find(clock.toolbar, SegmentedOptionView.class).get(0);
        // Tab 1 is History; selecting it must unhide the calendar stats view.
        tabs.tabs.get(1).performClick();
        idle();
        assertFalse(clock.calendarStatsView.getHidden());
        RecyclerView months = find(clock.calendarStatsView, RecyclerView.class).get(0);
        // The test treats the month list as indexed back from the current month: position 0 when
        // yesterday is in this month, 1 when today is the 1st.
        int monthPosition = DateUtils.monthsBetween(yesterday, new Date());
        months.scrollToPosition(monthPosition);
        idle();
        CalendarMonthAdapter.MonthViewHolder month = (CalendarMonthAdapter.MonthViewHolder) months.findViewHolderForAdapterPosition(monthPosition);
        int dayOfMonth = Integer.parseInt(DateUtils.format(yesterday, "d"));
        // The test looks up day d's cell at todayIndex + d - 1, for example the 15th at todayIndex
        // + 14.
        CalendarDayView day = (CalendarDayView) month.view.recyclerView.findViewHolderForAdapterPosition(month.view.adapter.todayIndex + dayOfMonth - 1).itemView;
        day.performClick();
        idle();
        ImageCropController dayCard = lastOn(clock.rootLayout, ImageCropController.class);
        // No make-up has been used this month yet, so the card offers the full monthly allowance.
        assertEquals(ImageCropController.MONTH_REPUNCH_COUNT, dayCard.repunchCount);
        dayCard.repunchButton.performClick();
        idle();
        RepunchCountView ask = lastOn(clock.rootLayout, RepunchCountView.class);
        button(ask, R.string.makeup_yes).performClick();
        idle();

        // One make-up joins yesterday to today: the day is checked in, one make-up is counted for
        // its month, the card shows one less, and the streak becomes 2.
        assertTrue(checkedIn(yesterday));
        assertEquals(1, makeUpsSpent(yesterday));
        assertEquals(ImageCropController.MONTH_REPUNCH_COUNT - 1, dayCard.repunchCount);
        assertEquals(clock.getString(R.string.achievement_continuous_punch_text, "2"), clock.achievementStreakView.titleLabel.getText());

        // back on Today, share the check-in card
        tabs.tabs.get(0).performClick();
        idle();
        // Going back to tab 0 must hide the calendar stats again.
        assertTrue(clock.calendarStatsView.getHidden());
        button(clock.achievementStreakView, R.string.share).performClick();
        idle();
        assertImageShared(shadowOf(clock).getNextStartedActivity());
    }

    /** A missed day breaks the check-in streak; making it up joins both sides again. */
    @Test
    public void aMadeUpDayJoinsTheStreakAcrossIt() {
        WTAchievementData data = WTAchievementData.getInstance();
        // Check-ins 3 and 2 days ago plus today, with a gap 1 day ago, so the current streak
        // counts only today.
        data.checkIn(daysAgo(3));
        data.checkIn(daysAgo(2));
        data.checkIn(new Date());
        assertEquals(1, data.getCurrentValue(CHECK_IN));

        data.addClockIn(daysAgo(1));
        // Filling the gap links 3, 2, 1 and 0 days ago into a streak of 4.
        assertEquals(4, data.getCurrentValue(CHECK_IN));
        assertEquals(1, data.getReachedIndex(CHECK_IN)); // the 1- and 3-day medals, not the 7-day one
    }

    /** With the month's make-ups spent, a missed day's make-up asks nothing and stores nothing. */
    @Test
    public void noMakeUpOnceTheMonthsCountIsSpent() {
        // Built on its own, without launching the app, so only the clock screen and its data are
        // involved.
        WTClockActivity clock = Robolectric.buildActivity(WTClockActivity.class).setup().get();
        Date missed = daysAgo(1);
        String key = WTStorageHelper.key(WTStorageHelper.CAStorageType.CAStorageTypeClockMonthRemainingCount, DateUtils.format(missed, "yyyy-MM"));
        // Records that the whole monthly allowance is already used for the missed day's month.
        WTStorageHelper.instance.preferences.edit().putInt(key, ImageCropController.MONTH_REPUNCH_COUNT).commit();

        ImageCropController dayCard = new ImageCropController(clock, missed);
        // Remaining make-ups are the allowance minus the used count, so here none are left.
        assertEquals(0, dayCard.repunchCount);
        dayCard.repunchButton.performClick();
        idle();

        // With none left, the tap opens no confirmation, checks nothing in and leaves the used
        // count unchanged.
        assertTrue(find(clock.rootLayout, RepunchCountView.class).isEmpty());
        assertFalse(checkedIn(missed));
        assertEquals(ImageCropController.MONTH_REPUNCH_COUNT, makeUpsSpent(missed));
    }

    /** Opening the check-in twice on one day checks in once, and the first check-in medal is marked once. */
    @Test
    public void aSecondVisitTheSameDayMarksNothingNew() {
        // Two clock screens set up on the same day, to check that the second visit neither adds a
        // check-in nor marks a medal again.
        Robolectric.buildActivity(WTClockActivity.class).setup();
        WTClockActivity again = Robolectric.buildActivity(WTClockActivity.class).setup().get();
        idle();

        // Still one check-in entry and only the first streak medal in the achieved list.
        assertEquals(1, WTAchievementData.getInstance().getCheckinMap().size());
        assertEquals(Arrays.asList(CHECK_IN.ordinal() + "_0"), WTAchievementData.getInstance().getAchievedList());
        // The second screen's first stat shows a streak of 1.
        assertEquals("1", again.achievementStreakView.calendar.statTexts[0].getText());
    }
}
