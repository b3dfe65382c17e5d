/*
 * Launches the app from a fresh install, opens the Settings tab and checks that each row opens the
 * screen it names or changes the profile value it shows. The home field holds the activity, and
 * the other activities are built from the intents it or its children start, using follow. Values
 * are checked on the shared singletons WTProfileData and WTDrinkAllDaysData, and often again in
 * the texts the screens show. The CSV tests export to the app's file, read it back with
 * ImportFileTask.readRecords, and feed a picked content Uri through the activity result. Pro-only
 * features are tried first as a free user, then again after becomePro writes the lifetime purchase
 * flag.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTSettingType;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.settingeditor.activity.appiconactivity.WTAppIconActivity;
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;
import com.lanratix.brirora.settingeditor.activity.feedbackactivity.WTFeedbackActivity;
import com.lanratix.brirora.settingeditor.activity.homestyleactivity.WTHomeStyleActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;
import com.lanratix.brirora.settingeditor.activity.wateractivity.WTWaterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.settings.PurchaseView;
import app.ui.premium.PremiumAdapter;
import cup.CupListAdapter;
import dialog.DialogController;
import imports.ImportFileTask;
import ui.badge.SettingsPageLayout;
import ui.settings.MelroRen;

/** The Settings tab and its screens, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set by openSettingsTab before every test. tapRow, follow and pick all act on this activity.
     */
    private WTHomeActivity home;

    /**
     * freshInstall runs before launch, so every test starts from the default profile, cups and
     * drink types.
     */
    @Before
    public void startTheAppAndOpenSettings() throws Exception {
        AppStart.freshInstall();
        openSettingsTab((WTHomeActivity) AppStart.launch());
    }

    private void openSettingsTab(WTHomeActivity activity) {
        home = activity;
        // The Settings tab is found by its type, not by a fixed index in the bottom bar.
        int mine = WTHomeBottomView.indexOf(WTHomeBottomView.WTHomeType.WTHomeTypeMine);
        home.bottomView.itemViews[mine].performClick();
        idle();
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Runs the tasks queued on the main looper, such as view updates posted after a click,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out at full length, as if the user had scrolled through all of it. */
    private static void layoutFully(View view) {
        // With an exact 1080 px width and an unspecified height, the list measures itself tall
        // enough to bind every row. Rows far down the list then have holders and can be tapped.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * A pre-order depth-first search. The root is tested first and the first match is returned, or
     * null if none matches.
     */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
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

    /** Taps the view that shows this text (the nearest clickable one around it). */
    private static void tapText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        View view = find(root, TextView.class, t -> text.contentEquals(t.getText()));
        assertNotNull("no view shows " + text, view);
        // The walk climbs from the label to the first ancestor with a click listener, such as the
        // row that holds it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Lays the list out again on every call, so rows added or changed since the last call are
     * bound before the test searches them.
     */
    private PurchaseView settingsPage() {
        PurchaseView page = home.getMinePage();
        layoutFully(page.recyclerView);
        return page;
    }

    /**
     * Rows are matched by their settingType field rather than by text, so the lookup works in any
     * locale.
     */
    private MelroRen row(WTSettingType type) {
        MelroRen row = find(settingsPage(), MelroRen.class, cell -> type == cell.settingType);
        assertNotNull("no settings row " + type, row);
        return row;
    }

    private void tapRow(WTSettingType type) {
        row(type).performClick();
        idle();
    }

    /** Follows the activity `from` started, as Android would, and returns it. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // The test checks that the started intent names the expected class, then builds that
        // activity from the same intent so its extras arrive as they would on a device.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The row is tapped on the home activity, so the screen is taken from what home started.
     */
    private <T extends Activity> T openRow(WTSettingType type, Class<T> screen) {
        tapRow(type);
        return follow(home, screen);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * commit() writes synchronously, so the flag is already stored when the next tap checks for
     * Pro.
     */
    private static void becomePro() {
        WTStorageHelper.instance.preferences.edit()
                .putBoolean(WTStorageHelper.getKey(WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime, null), true)
                .commit();
    }

    /**
     * The id is the timestamp in whole seconds, so 5000 ms gives "5". Records in the same second
     * would therefore share an id. timestamp and lastTimestamp start equal.
     */
    private static WTAppOneDrinkData record(int drinkType, float amount, long timestamp) {
        WTAppOneDrinkData data = new WTAppOneDrinkData();
        data.id = String.valueOf(timestamp / 1000);
        data.drinkType = drinkType;
        data.drinkNum = amount;
        data.timestamp = timestamp;
        data.lastTimestamp = timestamp;
        data.platformType = WTEnumUtils.WTDrinkPlatformType.WTDrinkPlatformTypePhoneApp;
        return data;
    }


    /**
     * The test reads the visible texts once to check the reminder and support groups and the
     * daily-goal header. Then the header cell and the cup row must each open their screens.
     */
    @Test
    public void settingsTabShowsItsGroupsAndHeaderAndEachEntryOpensWhatItNames() {
        List<String> texts = AppStart.visibleTexts(settingsPage());
        assertTrue(texts.contains(text(R.string.setting_reminder_title0)));
        assertTrue(texts.contains(text(R.string.setting_support_title)));
        assertTrue(texts.contains(text(R.string.daily_goal)));

        // the today-goal cell of the header opens the profile, the rows open their screens
        tapText(settingsPage(), text(R.string.daily_goal));
        // The header cell opens the profile screen from home itself.
        follow(home, WTProfileActivity.class);
        openRow(WTSettingType.WTSettingTypeCup, WTCupActivity.class);
    }


    @Test
    public void profileWeightChangeRecomputesTheGoalAndTheHomeFollows() {
        WTProfileActivity profile = openRow(WTSettingType.WTSettingTypeTodayGoal, WTProfileActivity.class);
        profile.weightItem.performClick();
        idle();
        DialogController picker = find(profile.rootLayout, DialogController.class, d -> true);
        assertNotNull(picker);
        // The weight list begins at 20 kg, so row 60 is 80 kg.
        picker.rows.get(80 - 20).performClick(); // 80 kg (the kg list starts at 20)
        idle();
        // the goal no longer matches the profile: the app offers the recommended one
        tapText(profile.rootLayout, text(R.string.confirm));

        // The expected goal is computed after the change, from the new 80 kg.
        float recommended = WTProfileData.getInstance().calculateRecommendedTarget();
        assertEquals(80f, WTProfileData.getInstance().bodyWeightFloat, 0.01f);
        assertEquals(recommended, WTProfileData.getInstance().drinkTargetFloat, 0.01f);
        assertEquals(WTAppOneDrinkData.formatAmount(recommended, true), profile.dailyGoalItem.getText());

        profile.finish();
        idle();
        // The saved goal also carries into today's record, which stores its own copy of the
        // target.
        assertEquals(recommended, WTDrinkAllDaysData.getInstance().getToday().configDrinkTargetFloat, 0.01f);
        assertTrue(AppStart.visibleTexts(settingsPage()).contains(WTAppOneDrinkData.formatAmount(recommended, true)));
    }

    /**
     * Setting the oz unit changes only the display. The goal is still stored in ml.
     */
    @Test
    public void theGoalShownInOzIsKeptThroughOpeningAndClosingTheProfile() {
        WTProfileData.getInstance().unit = WTEnumUtils.WTUnit.WTUnitLbozUs;
        WTProfileData.getInstance().drinkTargetFloat = 3150f;
        WTProfileActivity profile = openRow(WTSettingType.WTSettingTypeTodayGoal, WTProfileActivity.class);
        // 3150 ml ÷ 29.57 ml per US oz gives 106.51 oz, shown with two decimals and the unit.
        assertEquals("106.51oz", profile.dailyGoalItem.getText());
        profile.finish();
        assertEquals(3150f, WTProfileData.getInstance().drinkTargetFloat, 0.01f);

        // a goal typed in oz is taken as oz
        profile = openRow(WTSettingType.WTSettingTypeTodayGoal, WTProfileActivity.class);
        // A value typed in oz is converted back: 100 oz × 29.57 = 2957 ml.
        profile.dailyGoalItem.callback.onValueChanged("100");
        assertEquals(2957f, WTProfileData.getInstance().drinkTargetFloat, 0.01f);

        // a lone decimal point is no goal: the goal stays, when entered and when the page closes
        profile.dailyGoalItem.callback.onValueChanged(".");
        // The field's text is set as well, because the profile also reads the field when it
        // closes. This checks that "." is ignored on that path too.
        profile.dailyGoalItem.setText(".");
        profile.finish();
        assertEquals(2957f, WTProfileData.getInstance().drinkTargetFloat, 0.01f);
    }

    @Test
    public void recommendedTargetFollowsWeightGenderAndActivityInMlAndOz() {
        WTProfileData profile = WTProfileData.getInstance();
        profile.bodyWeightFloat = 60f;
        profile.genderType = WTEnumUtils.WTGenderType.WTGenderTypeMan;
        profile.exerciseType = WTEnumUtils.WTExerciseType.WTExerciseTypeSedentary;
        // 60 kg = 132.3 lb; half of it in oz = 66.1 oz = 1956 ml
        assertEquals(1956f, profile.calculateRecommendedTarget(), 0.5f);

        // 66.1 + 18 = 84.1 oz × 29.57 ≈ 2488 ml.
        profile.exerciseType = WTEnumUtils.WTExerciseType.WTExerciseTypeModeration; // +18 oz
        assertEquals(2488f, profile.calculateRecommendedTarget(), 0.5f);

        // 0.49 × 132.3 lb = 64.8 oz, plus 18 and 12, gives 94.8 oz, about 2804 ml.
        profile.genderType = WTEnumUtils.WTGenderType.WTGenderTypePregnantWoman; // 0.49 of it, +12 oz
        assertEquals(2804f, profile.calculateRecommendedTarget(), 0.5f);

        // stored in ml, shown in the chosen unit
        profile.unit = WTEnumUtils.WTUnit.WTUnitLbozUs;
        // With the US unit chosen, convertToWater turns the 2804 ml back into 94.82 oz.
        assertEquals(94.82f, WTAppOneDrinkData.convertToWater(profile.calculateRecommendedTarget()), 0.05f);
    }


    /**
     * Option 1 of each selector is chosen. Picking it on the progress selector reveals its
     * character row.
     */
    @Test
    public void homeStyleChoicesAreSavedAndTheHomePageFollows() {
        WTHomeStyleActivity style = openRow(WTSettingType.WTSettingTypeHome, WTHomeStyleActivity.class);
        style.progressSelector.options[1].performClick();
        style.bottomSelector.options[1].performClick();
        style.cupSelector.rows[1].performClick();
        assertFalse(style.progressSelector.characterRow.getHidden());

        // The choices are saved when the screen finishes, and the home page's progress type
        // follows the saved value.
        style.finish();
        idle();
        WTProfileData profile = WTProfileData.getInstance();
        assertEquals(WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole, profile.evroRaType);
        assertEquals(WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup, profile.drinkBottomType);
        assertEquals(WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaName, profile.drinkBraleZa);
        assertEquals(WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole, home.getHomePage().progressType);
    }


    /**
     * The add button on the first row of the selected list moves that drink into the more list.
     */
    @Test
    public void drinkTypesMoveBetweenTheListsAndTheOrderIsSaved() {
        WTDrinkCreateActivity create = openRow(WTSettingType.WTSettingTypeSortAndCreate, WTDrinkCreateActivity.class);
        layoutFully(create.drinkRecyclerView);
        WTDrinkTypeModel first = create.drinkAdapter.drinkTypes.get(0);
        RecyclerView.ViewHolder holder = create.drinkRecyclerView.findViewHolderForAdapterPosition(0);
        ((app.drinktype2.DrinkTypeAdapter.DrinkTypeViewHolder) holder).row.addButton.performClick();
        // The in-memory move is checked on the adapter. Saving happens when the screen finishes
        // and is checked by id afterwards.
        assertTrue(create.moreDrinkAdapter.drinkTypes.contains(first));

        create.finish();
        String id = String.valueOf(first.drinkId);
        assertFalse(WTDrinkAllDaysData.getInstance().getSelectedIds().contains(id));
        assertTrue(WTDrinkAllDaysData.getInstance().getOtherIds().contains(id));
    }

    /**
     * As a free user, tapping add starts nothing, so the test taps again after becomePro.
     */
    @Test
    public void customDrinkIsProOnlyAndAProUserCreatesOne() {
        WTDrinkCreateActivity create = openRow(WTSettingType.WTSettingTypeSortAndCreate, WTDrinkCreateActivity.class);
        tapText(create.contentLayout6, text(R.string.add_types_title));
        // assertNull checks that no editor was started for the free user.
        assertNull(shadowOf(create).getNextStartedActivity());

        becomePro();
        tapText(create.contentLayout6, text(R.string.add_types_title));
        WTMitaRelActivity editor = follow(create, WTMitaRelActivity.class);
        editor.nameInput.setText("Kombucha");
        // Done saves the drink into the selected list, where the loop below finds it by its
        // localized title.
        tapText(editor.toolbarContent, text(R.string.done));

        WTDrinkTypeModel created = null;
        for (WTDrinkTypeModel drink : WTDrinkAllDaysData.getInstance().getSelectedDrinks()) {
            if ("Kombucha".equals(drink.getLocalizedTitle())) {
                created = drink;
            }
        }
        assertNotNull(created);
        assertTrue(created.isCustom());

        // moved to the more list and deleted there, it stays deleted once the page closes
        layoutFully(create.drinkRecyclerView);
        // The row is found by the created drink's current index, because new drinks are added
        // among existing ones.
        RecyclerView.ViewHolder holder = create.drinkRecyclerView.findViewHolderForAdapterPosition(create.drinkAdapter.drinkTypes.indexOf(created));
        ((app.drinktype2.DrinkTypeAdapter.DrinkTypeViewHolder) holder).row.addButton.performClick();
        // onDrinkReset is called directly to delete the drink from the more list. After finish,
        // its id must not be among the saved other ids.
        create.onDrinkReset(created);
        create.finish();
        assertFalse(WTDrinkAllDaysData.getInstance().getOtherIds().contains(String.valueOf(created.drinkId)));
    }


    /**
     * Adding a cup is Pro-only, so the first tap, made as a free user, starts nothing.
     */
    @Test
    public void cupsAreDeletedAndReorderedAndNewOnesArePro() {
        WTCupActivity cups = openRow(WTSettingType.WTSettingTypeCup, WTCupActivity.class);
        layoutFully(cups.cupList);
        CupListAdapter adapter = cups.cupAdapter;
        // The add tile is the adapter entry equal to 2, looked up by value so its position does
        // not matter.
        int addTile = adapter.items.indexOf(2);
        cups.cupList.findViewHolderForAdapterPosition(addTile).itemView.performClick();
        assertNull(shadowOf(cups).getNextStartedActivity());

        // drag the first cup onto the second
        WTAppCupData first = WTDrinkAllDaysData.getInstance().getCups().get(0);
        // The test calls the touch callback's onMove directly instead of simulating a drag. Moving
        // position 0 onto 1 puts the first cup second in the stored list.
        new touch.CupTouchCallback(new app.torvibex.CupActivityCallback(cups)).onMove(cups.cupList,
                cups.cupList.findViewHolderForAdapterPosition(0), cups.cupList.findViewHolderForAdapterPosition(1));
        assertEquals(first, WTDrinkAllDaysData.getInstance().getCups().get(1));

        // Edit shows the delete badges; a tap on one removes that cup
        tapText(cups.toolbarContent, text(R.string.shortcut_setting_edit));
        // Edit mode changes the rows, so the list is laid out again before the badge is read.
        layoutFully(cups.cupList);
        CupListAdapter.CupViewHolder holder = (CupListAdapter.CupViewHolder) cups.cupList.findViewHolderForAdapterPosition(0);
        assertFalse(holder.cupItemView.deleteButton.getHidden());
        WTAppCupData deleted = holder.cupItemView.cup;
        holder.cupItemView.deleteButton.performClick();
        idle();
        // One cup is removed from the fresh install's list, which leaves three, and the deleted
        // cup is gone.
        assertEquals(3, WTDrinkAllDaysData.getInstance().getCups().size());
        assertFalse(WTDrinkAllDaysData.getInstance().getCups().contains(deleted));
    }


    @Test
    public void waterContentShowsItsThreeHelpCards() {
        WTWaterActivity water = openRow(WTSettingType.WTSettingTypeWaterContent, WTWaterActivity.class);
        // The help list is found by its adapter type, since the screen may hold other
        // RecyclerViews.
        RecyclerView list = find(water.contentLayout, RecyclerView.class, r -> r.getAdapter() instanceof helptype.HelpTypeAdapter);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void helpAndFeedbackMailRowOpensTheMailChooser() {
        WTFeedbackActivity feedback = openRow(WTSettingType.WTSettingTypeHelpAndFeedback, WTFeedbackActivity.class);
        RecyclerView list = find(feedback.contentLayout, RecyclerView.class, r -> true);
        layoutFully(list);
        // The mail row's position is found by its feedback type in the adapter's items.
        int mail = feedback.feedbackAdapter.items.indexOf(WTEnumUtils.WTFeedbackType.WTFeedbackTypeMail);
        list.findViewHolderForAdapterPosition(mail).itemView.performClick();

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mailto: selector limits the chooser to mail apps, while the wrapped intent carries
        // the subject.
        assertEquals("mailto:", mailIntent.getSelector().getDataString());
        assertEquals(text(R.string.app_name) + " Support", mailIntent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void appIconScreenListsTheIcons() {
        WTAppIconActivity icons = openRow(WTSettingType.WTSettingTypeAppIcon, WTAppIconActivity.class);
        RecyclerView list = find(icons.contentLayout, RecyclerView.class, r -> r.getAdapter() instanceof PremiumAdapter);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }


    /**
     * Taps a settings row and then the option row at the given index in the option dialog now
     * showing. The dialog is found by its showing flag, so a hidden one is skipped.
     */
    private void pick(WTSettingType type, int option) {
        tapRow(type);
        DialogController dialog = find(home.rootLayout, DialogController.class, d -> d.showing);
        assertNotNull("no option dialog for " + type, dialog);
        dialog.rows.get(option).performClick();
        idle();
    }

    @Test
    public void themeOptionTurnsTheAppDark() {
        // Option 2 selects dark mode, and that sets AppCompat's default night mode to YES.
        pick(WTSettingType.WTSettingTypeTheme, 2);
        assertEquals(WTEnumUtils.WTThemeType.WTThemeTypeDark, WTProfileData.getInstance().themeType);
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void unitAndDrinkIconOptionsChangeTheProfileAndTheScreensFollow() {
        float goal = 2500f;
        WTProfileData.getInstance().drinkTargetFloat = goal;
        pick(WTSettingType.WTSettingTypeUnit, 1);
        assertEquals(WTEnumUtils.WTUnit.WTUnitLbozUs, WTProfileData.getInstance().unit);
        // the stored goal stays in ml; the settings show it in oz
        assertEquals(goal, WTProfileData.getInstance().drinkTargetFloat, 0.01f);
        // 2500 ml stays stored, and the settings page shows it formatted in oz.
        assertTrue(AppStart.visibleTexts(settingsPage()).contains(WTAppOneDrinkData.formatAmount(goal, true)));
        assertTrue(WTAppOneDrinkData.formatAmount(goal, true).endsWith(com.lanratix.brirora.common.model.utils.AppUtils.getVolumeUnit(WTEnumUtils.WTUnit.WTUnitLbozUs)));

        // Option 1 of the drink-icon dialog selects the classic icons.
        pick(WTSettingType.WTSettingTypeDrinkIcon, 1);
        assertEquals(WTEnumUtils.WTDrinkIconType.WTDrinkIconTypeClassic, WTProfileData.getInstance().drinkIconType);
    }

    @Test
    public void newDaySheetOpensTheTimePicker() {
        tapRow(WTSettingType.WTSettingTypeDayOfStart);
        SettingsPageLayout sheet = find(home.rootLayout, SettingsPageLayout.class, s -> true);
        assertNotNull(sheet);
        // The adjust entry in the new-day sheet opens the time picker.
        tapText(sheet, text(R.string.new_day_offset_adjust));
        assertNotNull(find(home.rootLayout, WTPickerTimeView.class, p -> true));
    }

    @Test
    public void switchesChangeTheProfileAndTheWatermarkStaysPro() {
        row(WTSettingType.WTSettingTypeTouch).switchView.performClick();
        row(WTSettingType.WTSettingTypeAchievement).switchView.performClick();
        idle();
        assertTrue(WTProfileData.getInstance().noHapticFeedback);
        assertTrue(WTProfileData.getInstance().disableAchievement);

        // For a free user, the watermark switch shows as checked but the profile flag stays false.
        MelroRen watermark = row(WTSettingType.WTSettingTypeWatermark);
        watermark.switchView.performClick();
        idle();
        assertTrue(watermark.switchView.checked);
        assertFalse(WTProfileData.getInstance().removeWatermark);
    }


    /**
     * Blank lines are dropped, so the count is the header plus one line per record.
     */
    private static List<String> exportedLines() throws Exception {
        Path csv = WTFileUtils.getFilePath("BriroRa.csv");
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(csv, StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    @Test
    public void exportWritesTheRecordsToTheCsvAndSharesIt() throws Exception {
        // Days without a goal are left out of the export, so a goal is set first.
        WTProfileData.getInstance().drinkTargetFloat = 2500f; // days without a goal are not exported
        // Yesterday is used so both drinks fall on one complete day, at 08:15 and 10:40.
        long yesterday = com.lanratix.brirora.common.model.utils.DateUtils.startOfDay(new java.util.Date()).getTime() - 86_400_000L;
        WTDrinkAllDaysData.getInstance().addDrink(record(0, 330, yesterday + (8 * 60 + 15) * 60_000L), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        WTDrinkAllDaysData.getInstance().addDrink(record(2, 180, yesterday + (10 * 60 + 40) * 60_000L), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);

        tapRow(WTSettingType.WTSettingTypeExportCSV);

        List<String> lines = exportedLines();
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith("Drink Type,Hydration Volume(ml)"));
        // the day's running total and progress, in time order: water 330, then coffee 180 (144 of water)
        assertEquals("330,13%", lines.get(1).split(",")[7] + "," + lines.get(1).split(",")[8]);
        // Columns 7 and 8 hold the day total and the progress. Water 330 of 2500 is 13.2%, shown
        // as 13%. Coffee adds 144, making 474, which is 18.96% and is shown as 18%, so progress is
        // truncated.
        assertEquals("474,18%", lines.get(2).split(",")[7] + "," + lines.get(2).split(",")[8]);
        // The export shares the file through a chooser that wraps a send intent. Its stream is a
        // content Uri for the CSV.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("BriroRa.csv"));
    }

    @Test
    public void importReadsAPickedCsvBackIntoTheRecords() throws Exception {
        // Timestamps in the CSV are in seconds. An hour ago keeps the record in the recent past.
        long when = System.currentTimeMillis() / 1000 - 3600;
        String csv = "Drink Type,Hydration Volume(ml),Water Volume(ml),Caffeine Weight(mg),Goal Increased Volume(ml),Date,Time,"
                + "Day Total(ml),Progress in %,Goal Volume(ml),Source,Platform,DrinkID,TimeID,RecordID,ModifyID\r\n"
                + "Water,250,250,0,0,1/1/25,9:00 AM,250,10%,2500,App,0,0," + when + ",imported1," + when + "\r\n"
                + "not a record\r\n";
        // The permission is granted in advance, so tapping import opens the picker straight away
        // and no request appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        tapRow(WTSettingType.WTSettingTypeImportCSV);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The picked Uri is served from memory, with one good record and one unparsable line.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
        // Delivering RESULT_OK with the Uri starts the import, as if the user had picked the file.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        WTAppOneDrinkData imported = null;
        // Import finishes asynchronously, so the test polls for up to 50 × 20 ms, draining the
        // main looper each time.
        for (int i = 0; i < 50 && imported == null; i++) {
            Thread.sleep(20);
            idle();
            for (com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData day : WTDrinkAllDaysData.getInstance().getAllDays()) {
                for (WTAppOneDrinkData drink : day.getDrinkTimes()) {
                    if ("imported1".equals(drink.id)) {
                        imported = drink;
                    }
                }
            }
        }
        assertNotNull(imported);
        assertEquals(250f, imported.drinkNum, 0.01f);
        // The imported seconds are stored as milliseconds.
        assertEquals(when * 1000L, imported.timestamp);
    }

    @Test
    public void importAsksForTheStoragePermissionAndOnceGrantedOpensThePicker() throws Exception {
        tapRow(WTSettingType.WTSettingTypeImportCSV);
        // With no permission granted, tapping import asks for READ_EXTERNAL_STORAGE before
        // anything else.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Android 13 and later grants it only to an app that targets 32 or lower and asks for it on this SDK
        android.content.pm.PackageInfo info = home.getPackageManager().getPackageInfo(home.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        assertTrue(info.applicationInfo.targetSdkVersion <= 32 && java.util.Arrays.asList(info.requestedPermissions).contains(asked[0]));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Simulates the user's grant coming back through the activity's permission callback. After
        // that, the picker is started.
        home.onRequestPermissionsResult(10003, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void csvRoundTripKeepsTheRecordsAndSkipsABadLine() throws Exception {
        WTProfileData.getInstance().drinkTargetFloat = 2500f;
        // Rounded down to a whole second, since the CSV keeps seconds and the round trip has to
        // compare timestamps exactly.
        long now = System.currentTimeMillis() / 1000 * 1000;
        WTAppOneDrinkData coffee = record(2, 180, now - 120_000);
        WTAppOneDrinkData water = record(0, 500, now);
        WTDrinkAllDaysData.getInstance().addDrink(coffee, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        WTDrinkAllDaysData.getInstance().addDrink(water, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        tapRow(WTSettingType.WTSettingTypeExportCSV);

        List<String> lines = exportedLines();
        // The bad line goes after the header and the first record. Its volume "abc" cannot be
        // parsed, so readRecords skips it and still reads both real records.
        lines.add(2, "Water,abc,0,0,0,1/1/25,9:00 AM,0,0%,2500,App,0,0,1,broken,1");
        List<WTAppOneDrinkData> read = ImportFileTask.readRecords(new StringReader(String.join("\r\n", lines)));

        assertEquals(2, read.size());
        for (WTAppOneDrinkData original : new WTAppOneDrinkData[]{coffee, water}) {
            // Records are matched by id, so the order readRecords returns them in does not matter.
            WTAppOneDrinkData copy = read.stream().filter(d -> original.id.equals(d.id)).findFirst().orElse(null);
            assertNotNull(copy);
            assertEquals(original.drinkType, copy.drinkType);
            assertEquals(original.drinkNum, copy.drinkNum, 0.01f);
            assertEquals(original.timestamp, copy.timestamp);
        }
    }


    /**
     * Rate opens a VIEW intent for the store page of this package.
     */
    @Test
    public void rateOpensThisAppsStorePage() {
        tapRow(WTSettingType.WTSettingTypeRate);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("details?id=com.lanratix.brirora"));
    }

    /**
     * Share sends text through a chooser, and the text ends with this app's store link.
     */
    @Test
    public void shareSendsTextWithThisAppsStoreLink() {
        tapRow(WTSettingType.WTSettingTypeShare);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.lanratix.brirora"));
    }
}
