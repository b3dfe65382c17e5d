/*
 * Checks the rules of the saved drink and achievement data by calling the app's data classes
 * directly after the app has started, without touching any screen. Each test starts from a fresh
 * install and builds records with the drink helper. The tests cover saving on pause and reloading,
 * day totals weighted by drink type, editing by id, deleting, the new-day offset, unit conversion
 * and formatting, the recommended target, and marking the goal achievement once the day's total
 * reaches it.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import config.DrinkConfigHolder;

/** The rules the saved data rests on, run through the app's own data classes after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void freshData() {
        // Clears the singletons and preferences, so each test sees empty data.
        AppStart.freshInstall();
    }

    private static WTAppOneDrinkData drink(int drinkType, float amount, long timestamp) {
        WTAppOneDrinkData data = new WTAppOneDrinkData();
        // The id comes from the timestamp, so two records made at the same millisecond share an
        // id, and addDrink then treats the second one as an edit of the first.
        data.id = String.valueOf(timestamp);
        data.drinkType = drinkType;
        data.drinkNum = amount;
        data.timestamp = timestamp;
        return data;
    }

    @Test
    public void recordSurvivesTheSaveAndLoadTheAppDoes() {
        WTAppOneDrinkData data = drink(0, 250, System.currentTimeMillis());
        assertTrue(WTDrinkAllDaysData.getInstance().addDrink(data, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp));

        // the app saves its data when it goes to the background, and reads it back on the next start
        ((WTApplication) RuntimeEnvironment.getApplication()).onPause(ProcessLifecycleOwner.get());
        // Keeping the old object and clearing the singleton forces getInstance to build a new one
        // from what was saved, which assertNotSame confirms.
        WTDrinkAllDaysData saved = WTDrinkAllDaysData.instance;
        WTDrinkAllDaysData.instance = null;

        WTDrinkAllDaysData loaded = WTDrinkAllDaysData.getInstance();
        assertNotSame(saved, loaded);
        WTAppOneDrinkData record = loaded.getToday().getDrinkTimes().get(0);
        assertEquals(data.id, record.id);
        assertEquals(250f, loaded.getToday().getPositiveWater(), 0.01f);
    }

    @Test
    public void addingEditingAndDeletingUpdatesTheDayTotalsAndEachRecordGoesToItsDay() {
        WTDrinkAllDaysData all = WTDrinkAllDaysData.getInstance();
        // Noon today, so the records a minute earlier and the one 24 hours earlier stay on their
        // intended days whatever time the test runs.
        long now = DateUtils.addSeconds(DateUtils.startOfDay(new Date()), 12 * 3600).getTime();
        WTAppOneDrinkData water = drink(0, 300, now);
        all.addDrink(water, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        all.addDrink(drink(2, 200, now - 60_000), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp); // coffee, 0.8 water
        // 300 of water plus 200 of coffee counted at 0.8 gives 300 + 160 = 460.
        assertEquals(460f, all.getToday().getPositiveWater(), 0.01f);

        WTAppOneDrinkData edited = drink(0, 500, now);
        edited.id = water.id;
        // Same id as the first water record, so it replaces that record: 500 + 160 = 660.
        all.addDrink(edited, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        assertEquals(660f, all.getToday().getPositiveWater(), 0.01f);

        all.removeDrink(edited);
        // Removing the edited water leaves only the coffee's 160.
        assertEquals(160f, all.getToday().getPositiveWater(), 0.01f);

        long yesterday = now - 86_400_000L;
        all.addDrink(drink(0, 400, yesterday), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        // The record 24 hours earlier goes to yesterday's day data and leaves today's total
        // unchanged.
        assertEquals(160f, all.getToday().getPositiveWater(), 0.01f);
        assertEquals(400f, all.getDayData(DateUtils.formatDate(new Date(yesterday), "yyyy-MM-dd")).getPositiveWater(), 0.01f);
    }

    @Test
    public void newDayOffsetMovesEarlyRecordsToThePreviousDay() {
        // The offset is in seconds: three hours, so a record at 1:00 falls before the new day
        // begins and counts for the previous date.
        WTProfileData.getInstance().newDayOffset = 3 * 3600;
        Date oneAm = DateUtils.addSeconds(DateUtils.startOfDay(new Date()), 3600);
        WTDrinkAllDaysData.getInstance().addDrink(drink(0, 250, oneAm.getTime()), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);

        String previousDay = DateUtils.formatDate(DateUtils.addSeconds(oneAm, -86400), "yyyy-MM-dd");
        assertEquals(250f, WTDrinkAllDaysData.getInstance().getDayData(previousDay).getPositiveWater(), 0.01f);
    }

    @Test
    public void unitsConvertBothWaysAndTheTargetFollowsTheProfile() {
        WTProfileData profile = WTProfileData.getInstance();
        profile.unit = WTEnumUtils.WTUnit.WTUnitLbozUs;
        // With the profile in US units, 1000 ml converts to 33.814, and dividing that by the
        // unit's drink ratio gives back 1000.
        assertEquals(33.814f, WTAppOneDrinkData.convertToWater(1000), 0.001f);
        float ozRatio = DrinkConfigHolder.instance.getUnitModel(WTEnumUtils.WTUnit.WTUnitLbozUs).drink_unit_ratio;
        assertEquals(1000f, 33.814f / ozRatio, 0.01f);
        profile.unit = WTEnumUtils.WTUnit.WTUnitKgml;
        assertEquals("250ml", WTAppOneDrinkData.formatAmount(250, false));
        // 999.5 is shown as 999ml, and 1200 is shown with a grouping comma.
        assertEquals("999ml", WTAppOneDrinkData.formatAmount(999.5f, true));
        assertEquals("1,200ml", WTAppOneDrinkData.formatAmount(1200, true));

        // 60 kg = 132.3 lb; half of it in oz, +18 oz for moderate exercise, back to ml
        profile.bodyWeightFloat = 60;
        profile.genderType = WTEnumUtils.WTGenderType.WTGenderTypeMan;
        profile.exerciseType = WTEnumUtils.WTExerciseType.WTExerciseTypeModeration;
        // 132.3 / 2 = 66.15 oz, plus 18 gives 84.15 oz, which is about 2488 ml at about 29.57 ml
        // per oz.
        assertEquals(2488f, profile.calculateRecommendedTarget(), 1f);
    }

    @Test
    public void reachingTheGoalMarksTheGoalAchievement() {
        // The target is set both in the profile and on today's day data, which holds its own copy.
        WTProfileData.getInstance().drinkTargetFloat = 500;
        WTDrinkAllDaysData.getInstance().getToday().configDrinkTargetFloat = 500;
        long now = System.currentTimeMillis();
        WTDrinkAllDaysData.getInstance().addDrink(drink(0, 300, now), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        WTAchievementData.getInstance().markBravoTor(new Date(now));
        // 300 of a 500 target is not reached, so the goal count stays 0.
        assertEquals(0, WTAchievementData.getInstance().getCurrentValue(WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedTotal));

        WTDrinkAllDaysData.getInstance().addDrink(drink(0, 200, now + 1000), WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp);
        WTAchievementData.getInstance().markBravoTor(new Date(now + 1000));
        // Another 200 brings the day to exactly 500, which counts as one goal reached.
        assertEquals(1, WTAchievementData.getInstance().getCurrentValue(WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedTotal));
        // The test expects the goal type's first medal under the key 3_0, that is the type ordinal
        // and medal index joined by an underscore.
        assertTrue(WTAchievementData.getInstance().getAchievedList().contains("3_0"));
    }
}
