/*
 * Robolectric tests that drive the home screen through its jobs as a user would, from the
 * first-run guide through tabs, the add panel, the keypad, the records drawer, sharing, reminders
 * and consent. Each test seeds the shared singletons (WTProfileData, WTDrinkAllDaysData, storage
 * flags), launches through AppStart.launch, then finds views by text, drawable or class and clicks
 * them. After each click it drains the main looper with idle so posted work runs before the
 * assertions. Seeding has to come before launch because the screens read that state as they are
 * built.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.dismissoverlay.DismissibleOverlay;
import app.home.HomeView;
import app.lannoro.LannoRoCell;
import app.setting.SettingsPanel;
import guide.GuideStepView;
import zenmerex.ZenmeRexView;

/** The home jobs, each run from the app's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit calls this before each test method, so every test's own seeding runs after
     * AppStart.freshInstall rather than on top of an earlier test's writes.
     */
    @Before
    public void freshInstall() {
        AppStart.freshInstall();
    }

    // ---- first-run guide ----

    @Test
    public void guideWalkedToTheEndSavesProfileAndGuideFlag() throws Exception {
        // Uses start rather than launchHome, so the guide flag is not written first and the guide
        // is expected to appear.
        WTHomeActivity home = start();
        GuideStepView guide = home.guideView;
        assertNotNull(guide);
        // The guide steps are walked by index: 0 welcome, 1 basic info, 2 daily goal, 3 reminders,
        // 4 notifications. Each click finds the label under the given root and clicks its nearest
        // clickable ancestor.
        click(guide, home.getString(R.string.next));                     // welcome
        // The step at index 1 is cast to reach its name field; the typed name is what the profile
        // assertion checks later.
        ZenmeRexView info = (ZenmeRexView) guide.guideViews[1];
        info.nameInput.setText("Mia");
        click(info, "Female");
        click(info, home.getString(R.string.next));                      // basic info
        click(guide.guideViews[2], home.getString(R.string.next));       // daily goal
        click(guide.guideViews[3], home.getString(R.string.done));       // reminders
        // Choosing skip here is what makes allowNotification false in the last assertion.
        click(guide.guideViews[4], home.getString(R.string.skip_for_now)); // notifications
        idle();

        // A null parent shows the guide view was removed from the hierarchy once the last step
        // finished.
        assertNull(guide.getParent());
        assertTrue(WTStorageHelper.readFlag(WTStorageHelper.CAStorageType.CAStorageTypeGuide, null));
        WTProfileData profile = WTProfileData.getInstance();
        assertEquals("Mia", profile.name);
        assertEquals(WTEnumUtils.WTGenderType.WTGenderTypeWomen, profile.genderType);
        // Only a positive goal is required, because the goal step is accepted without changing its
        // value.
        assertTrue(profile.drinkTargetFloat > 0);
        assertFalse(profile.allowNotification);
    }

    @Test
    public void guideIsShownOnlyOnce() throws Exception {
        // The flag is written before launch so the activity sees the guide as done and builds the
        // home page directly.
        WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
        WTHomeActivity home = start();
        assertNull(home.guideView);
        assertNotNull(home.getHomePage());
    }

    // ---- bottom tabs ----

    @Test
    public void eachTabBuildsAndShowsItsPage() throws Exception {
        WTHomeActivity home = launchHome();
        // Tab i is clicked through itemViews[i] and checked through tabPages[i], so both arrays
        // are read in HOME_TYPES order.
        for (int i = 0; i < WTHomeBottomView.HOME_TYPES.length; i++) {
            home.bottomView.itemViews[i].performClick();
            idle();
            assertNotNull(home.tabPages[i]);
            assertEquals(View.VISIBLE, home.tabPages[i].getVisibility());
            // Pages that were never built stay null and are skipped, but every built page other
            // than the current one must be GONE. Showing a tab must therefore hide the pages built
            // earlier.
            for (int j = 0; j < home.tabPages.length; j++) {
                if (j != i && home.tabPages[j] != null) {
                    assertEquals(View.GONE, home.tabPages[j].getVisibility());
                }
            }
        }
    }

    // ---- today's progress ----

    @Test
    public void homeShowsTodaysTotalGoalAndRemaining() throws Exception {
        // Seeded before launch so the home page reads these values when it is first built. With
        // 500 drunk toward 2000, the page should show 25 percent, 500ml taken and 1,500ml
        // remaining.
        WTProfileData.getInstance().drinkTargetFloat = 2000;
        addTodayDrink(500);
        WTHomeActivity home = launchHome();
        HomeView page = home.getHomePage();
        List<String> texts = AppStart.visibleTexts(page);
        // Either form of the percentage passes; the list is printed as the failure message.
        assertTrue(texts.toString(), texts.contains("25%") || texts.contains("25"));
        assertTrue(texts.toString(), texts.contains("500ml"));
        assertTrue(texts.toString(), texts.contains("1,500ml"));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.remaining)));
        // The greeting depends on the current time of day, so any of the three is accepted.
        assertTrue(texts.toString(), texts.contains("Good morning") || texts.contains("Good afternoon")
                || texts.contains("Good evening"));
    }

    @Test
    public void drinkBeyondTheGoalMarksItReached() throws Exception {
        // The goal is set to three quarters of cup 1, so one drink from that cup passes it. For
        // example, a 400 ml cup gives a 300 ml goal.
        WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(1);
        WTProfileData.getInstance().drinkTargetFloat = cup.drinkNum * 0.75f;
        WTHomeActivity home = launchHome();
        HomeView page = home.getHomePage();
        assertFalse(WTDrinkAllDaysData.getInstance().getToday().isTargetReached());
        // Before the drink the goal is not reached and the share button stays hidden.
        assertEquals(View.GONE, page.shareButton.getVisibility());
        addFromPanel(home, 1);
        assertTrue(WTDrinkAllDaysData.getInstance().getToday().isTargetReached());
        assertEquals(View.VISIBLE, page.shareButton.getVisibility());
        assertTrue(AppStart.visibleTexts(page.remainingCard).contains(home.getString(R.string.beyond)));
    }

    // ---- the add panel ----

    @Test
    public void drinkFromTheAddPanelIsSavedForToday() throws Exception {
        WTHomeActivity home = launchHome();
        // Cup 0 is read before adding so the saved drink can be compared with it.
        WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(0);
        addFromPanel(home, 0);
        List<WTAppOneDrinkData> drinks = WTDrinkAllDaysData.getInstance().getToday().getDrinks();
        assertEquals(1, drinks.size());
        assertEquals(cup.drinkNum, drinks.get(0).drinkNum, 0.01f);
        assertEquals(cup.drinkType, drinks.get(0).drinkType);
        // The records panel adapter must reflect the new drink as well as the store.
        assertEquals(1, home.getHomePage().recordsPanel.recordAdapter.getItemCount());
    }

    // ---- the keypad screen ----

    @Test
    public void keypadAddsEditsAndDeletesARecord() throws Exception {
        WTHomeActivity home = launchHome();
        // add: the panel's "Other" opens the keypad
        openPanel(home).otherLabel.performClick();
        idle();
        // Robolectric records started activities instead of running them, so nextInput builds the
        // keypad from the intent that home sent.
        WTDrinkInputActivity input = nextInput(home);
        typeAndSave(input, "250");
        List<WTAppOneDrinkData> drinks = WTDrinkAllDaysData.getInstance().getToday().getDrinks();
        assertEquals(1, drinks.size());
        assertEquals(250f, drinks.get(0).drinkNum, 0.01f);
        // edit: tap the record in the drawer
        tapRecord(home, 0);
        input = nextInput(home);
        // The count stays at 1 after saving, so an edit replaces the amount rather than adding a
        // second record.
        typeAndSave(input, "300");
        drinks = WTDrinkAllDaysData.getInstance().getToday().getDrinks();
        assertEquals(1, drinks.size());
        assertEquals(300f, drinks.get(0).drinkNum, 0.01f);
        // delete: the keypad's delete button
        tapRecord(home, 0);
        input = nextInput(home);
        // The delete key carries no text, so it is found by its drawable resource.
        click(input.getWindow().getDecorView(), R.drawable.drink_btn_delete);
        idle();
        assertTrue(WTDrinkAllDaysData.getInstance().getToday().getDrinks().isEmpty());
    }

    @Test
    public void keypadInCreateCupModeSavesTheCup() throws Exception {
        WTHomeActivity home = launchHome();
        Intent open = app.base.BaseActivity.createIntent(home, WTCupActivity.class, null, false);
        WTCupActivity cups = Robolectric.buildActivity(WTCupActivity.class, open).setup().get();
        // The cup list only creates view holders after a measure and layout; without it
        // findViewHolderForAdapterPosition finds nothing.
        layout(cups);
        WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(0);
        // The adapter position of cup 0 is looked up because it need not equal its index in
        // getCups.
        int position = cups.cupAdapter.items.indexOf(cup);
        cups.cupList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        WTDrinkInputActivity input = nextInput(cups);
        assertTrue(input.isCreateCup);
        typeAndSave(input, "330");
        // Saving in create-cup mode changes the stored cup's size rather than today's drinks.
        assertEquals(330f, WTDrinkAllDaysData.getInstance().getCups().get(0).drinkNum, 0.01f);
    }

    @Test
    public void fastModeStartEndsOnTheKeypad() throws Exception {
        // With the guide done and fast mode on, launch is expected to land on the keypad instead
        // of home.
        WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
        WTProfileData.getInstance().isFastMode = true;
        Activity activity = AppStart.launch();
        assertTrue(activity.getClass().getName(), activity instanceof WTDrinkInputActivity);
    }

    // ---- the home cup pager ----

    @Test
    public void drinkFromTheCupPagerIsSavedForToday() throws Exception {
        // Set before launch so the home page builds the cup pager.
        WTProfileData.getInstance().drinkBottomType = WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup;
        WTHomeActivity home = launchHome();
        RecyclerView pages = home.getHomePage().cupsPanel.recycler;
        // The pager's first page holds a nested row list of cups.
        RecyclerView row = (RecyclerView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(1);
        // Child 1 of that row is expected to be the cup at index 1, which is the one the assertion
        // compares with.
        row.getChildAt(1).performClick();
        idle();
        List<WTAppOneDrinkData> drinks = WTDrinkAllDaysData.getInstance().getToday().getDrinks();
        assertEquals(1, drinks.size());
        assertEquals(cup.drinkNum, drinks.get(0).drinkNum, 0.01f);
    }

    // ---- the records drawer ----

    @Test
    public void deletingTheLastRecordInTheDrawerEmptiesTheDay() throws Exception {
        WTHomeActivity home = launchHome();
        addFromPanel(home, 0);
        LannoRoCell cell = recordCell(home, 0);
        // The cell's delete button removes the only record, which should switch the drawer to its
        // empty view.
        cell.deleteButton.performClick();
        idle();
        assertTrue(WTDrinkAllDaysData.getInstance().getToday().getDrinks().isEmpty());
        assertEquals(View.VISIBLE, home.getHomePage().recordsPanel.emptyView.getVisibility());
    }

    // ---- the share card ----

    @Test
    public void goalReachedCardIsWrittenAndOfferedThroughTheFileProvider() throws Exception {
        WTProfileData.getInstance().drinkTargetFloat = 500;
        // 600 drunk against a 500 goal reaches it, so the home page shows the share button.
        addTodayDrink(600);
        WTHomeActivity home = launchHome();
        HomeView page = home.getHomePage();
        page.shareButton.performClick();
        idle();
        click(home.rootLayout, home.getString(R.string.achieved_share));
        // settle is used because the share card is produced after a real-time delay that idle
        // alone would not reach.
        settle();
        // The share is expected as a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.brirora.fileprovider", uri.getAuthority());
        // The content URI path starts with "/files/", and stripping it maps the file under
        // getFilesDir(); for example, "/files/a.png" becomes a.png there.
        File png = new File(home.getFilesDir(), uri.getPath().substring("/files/".length()));
        // File.length() is 0 for a missing file, so a positive length shows the card image was
        // written.
        assertTrue(png.getPath(), png.length() > 0);
    }

    // ---- the reminder popup and card ----

    @Test
    public void reminderPopupAsksForCalendarPermission() throws Exception {
        // Notifications are on but no calendar permission is granted, so the reminder popup is
        // expected at launch.
        WTProfileData.getInstance().allowNotification = true;
        WTHomeActivity home = launchHome();
        SettingsPanel popup = find(home.rootLayout, SettingsPanel.class);
        assertNotNull(popup);
        click(popup, home.getString(R.string.turn_on_notification));
        settle();
        // Robolectric records the permissions asked for; WRITE_CALENDAR must be among them.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_CALENDAR));
    }

    @Test
    public void reminderCardShowsTheCountdownOnceRemindersAreAllowed() throws Exception {
        WTProfileData.getInstance().allowNotification = true;
        // Granting both calendar permissions before launch means the popup is not shown, as the
        // next check confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        WTHomeActivity home = launchHome();
        assertNull(find(home.rootLayout, SettingsPanel.class));
        // The activity's broadcast handler is called directly with the RemindNotificationSet
        // action, standing in for the broadcast.
        home.onAction(com.lanratix.brirora.common.model.broadcast.WTBroadcast.Action.RemindNotificationSet, home, new Intent());
        // After the action the card hides its toggle and shows the countdown time.
        assertEquals(View.GONE, home.getHomePage().reminderCard.toggleView.getVisibility());
        assertEquals(View.VISIBLE, home.getHomePage().reminderCard.timeView.getVisibility());
    }

    // ---- consent and ads ----

    @Test
    public void consentRunsWithoutBlockingAndNoAdIsShown() throws Exception {
        WTHomeActivity home = launchHome();
        // Consent is requested, yet ads cannot be requested, the ad manager stays uninitialised,
        // and adding a drink leaves no interstitial ready.
        assertTrue(home.consentRequested);
        assertFalse(home.consentInformation.canRequestAds());
        assertFalse(ads.AdManager.instance.initialized);
        addFromPanel(home, 0);
        assertFalse(ads.AdManager.instance.isInterstitialReady());
    }

    // ---- helpers ----

    private WTHomeActivity launchHome() throws Exception {
        // Marks the guide as done so start lands on the home page instead of the guide.
        WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
        return start();
    }

    private WTHomeActivity start() throws Exception {
        Activity activity = AppStart.launch();
        // The class name is the failure message, showing which activity launch reached instead.
        assertTrue(activity.getClass().getName(), activity instanceof WTHomeActivity);
        return (WTHomeActivity) activity;
    }

    private static void addTodayDrink(float amount) {
        // The drink goes straight into the store with type 0 and the app source, bypassing the UI,
        // so it must be added before launch to be shown.
        WTAppOneDrinkData drink = new WTAppOneDrinkData();
        drink.drinkNum = amount;
        drink.drinkType = 0;
        WTDrinkAllDaysData.getInstance().addDrink(drink, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
    }

    private static DismissibleOverlay openPanel(WTHomeActivity home) {
        // Clicking the home tab item is expected to open the add panel as a DismissibleOverlay
        // under rootLayout.
        int homeIndex = WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeHome);
        home.bottomView.itemViews[homeIndex].performClick();
        idle();
        DismissibleOverlay overlay = find(home.rootLayout, DismissibleOverlay.class);
        assertNotNull(overlay);
        return overlay;
    }

    private static void addFromPanel(WTHomeActivity home, int cupIndex) {
        DismissibleOverlay overlay = openPanel(home);
        // Layout creates the panel's view holders so the cup at cupIndex can be clicked.
        layout(home);
        overlay.recyclerView.findViewHolderForAdapterPosition(cupIndex).itemView.performClick();
        // Advances the looper clock by one second so delayed posts from the click also run; idle
        // alone runs only tasks already due.
        idleFor(1);
    }

    private WTDrinkInputActivity nextInput(Activity opener) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertNotNull(intent);
        // setup takes the keypad activity through create, start and resume so its board views
        // exist.
        WTDrinkInputActivity input = Robolectric.buildActivity(WTDrinkInputActivity.class, intent).setup().get();
        return input;
    }

    private static void typeAndSave(WTDrinkInputActivity input, String digits) {
        // Each digit key is found by its label, so "250" presses 2, 5 and 0 in order.
        for (char c : digits.toCharArray()) {
            click(input.boardView, String.valueOf(c));
        }
        // keyViews and boardTypes are parallel arrays; the key whose type is
        // WTBoardTypeDoneOrEqual is the one clicked to save.
        for (int i = 0; i < input.boardView.keyViews.length; i++) {
            if (com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView.WTBoardType.WTBoardTypeDoneOrEqual
                    == com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView.boardTypes[i]) {
                input.boardView.keyViews[i].performClick();
            }
        }
        idle();
        // The keypad finishes itself after saving, and this check confirms the save path ran.
        assertTrue(input.isFinishing());
    }

    private static LannoRoCell recordCell(WTHomeActivity home, int index) {
        // Layout ensures the holder at index exists before it is looked up.
        layout(home);
        RecyclerView list = home.getHomePage().recordsPanel.recycler;
        return (LannoRoCell) list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static void tapRecord(WTHomeActivity home, int index) {
        LannoRoCell cell = recordCell(home, index);
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag; they go
        // to the cell's scrollView, which handles touches in the cell.
        long now = SystemClock.uptimeMillis();
        cell.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cell.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** Clicks the clickable view that shows the given text (or the view itself when it is clickable). */
    private static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        // Climbs from the matched view to the first ancestor with a click listener; for example, a
        // label inside a clickable row clicks the row. It stops with null at the root.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing clickable shows \"" + text + "\"", view);
        view.performClick();
        idle();
    }

    private static void click(View root, int drawableId) {
        View view = findImage(root, drawableId);
        assertNotNull(view);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull(view);
        // Unlike the text version, this does not idle, so callers drain the looper themselves.
        view.performClick();
    }

    private static View findText(View view, String text) {
        // Hidden views and their whole subtrees never match; the search is depth-first and returns
        // the first match in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Trimmed text must equal the label exactly, so surrounding spaces are ignored but partial
        // matches fail.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findImage(View view, int drawableId) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.ImageView
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawableId) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findImage(group.getChildAt(i), drawableId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Unlike findText and findImage, this ignores visibility and returns the first view of the
        // type, even a hidden one.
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

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed exact 1080 by 2340 size gives the decor view real bounds so lists lay out their
        // items.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due at the looper's current time, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's timer-delayed actions (real time) reach the main looper, then runs them. */
    private static void settle() throws InterruptedException {
        // Real time passes here, unlike idleFor, so work the app schedules on its timer can post
        // to the main looper before idle runs it.
        Thread.sleep(400);
        idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
