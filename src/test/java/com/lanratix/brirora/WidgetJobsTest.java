/*
 * Robolectric tests that run the app's thirteen home-screen widget providers the way the system
 * does: bind an id with a size, send APPWIDGET_UPDATE to the provider's onReceive, then read the
 * view the shadow AppWidgetManager built from the provider's RemoteViews. Each test starts from a
 * fresh install with a 2000 ml daily target. Drinks go in through the app's drink-data singleton
 * and are saved by the application's onPause, and then the singleton's instance is set to null so
 * the widget works from what was saved. The tests check the drawn texts and pictures, which
 * screens or broadcasts a tap starts, and that a cup tap while the home runs records the drink and
 * redraws the widget.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcastReceiver;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetOne;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetThree;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetTwo;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetFour;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetOne;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetThree;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetTwo;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetFive;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetFour;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetOne;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetSix;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetThree;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetTwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

import widget2.WidgetUtils;

/** Home-screen widgets, each from its start as Android starts it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * The Robolectric application; receivers, started activities and sent broadcasts recorded for
     * it are read back through its shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
    /**
     * The shadow keeps one inflated view per bound id, and getViewFor returns it; every assertion
     * on a widget's look goes through it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /**
     * Runs before every test, so no drink or bound widget carries over from one test to the next.
     */
    @Before
    public void freshData() {
        AppStart.freshInstall();
        // Every percentage below follows from this target: 500 ml is 25%, 2000 ml is 100%, 2300 ml
        // is 115%.
        WTProfileData.getInstance().drinkTargetFloat = 2000;
        // Without this, bindAppWidgetIdIfAllowed refuses the bind and getViewFor has no view for
        // the id.
        widgets.setAllowedToBindAppWidgets(true);
    }

    /** A drink recorded through the app's data class and saved as the app saves it; the widget reads the saved file. */
    private void drinkAndSave(float amount) {
        WTAppOneDrinkData data = new WTAppOneDrinkData();
        data.id = data.id + "-" + amount; // records made within one second would otherwise share their id
        data.drinkType = 0;
        data.drinkNum = amount;
        // The assertion stops the test at the failed add, instead of later at a wrong total.
        assertTrue(WTDrinkAllDaysData.getInstance().addDrink(data, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp));
        ((WTApplication) RuntimeEnvironment.getApplication()).onPause(ProcessLifecycleOwner.get());
        // Dropping the in-memory copy means the widget's read reflects the saved data, not the
        // object just changed.
        WTDrinkAllDaysData.instance = null;
    }

    /** As a launcher adds a widget: binds the id to the provider with the size it gives it; Android then sends the update. */
    private View addWidget(AppWidgetProvider provider, int id, int widthDp, int heightDp) {
        // Minimum width and height in dp, as a launcher puts them in the widget's options.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        manager.bindAppWidgetIdIfAllowed(id, new ComponentName(context, provider.getClass()), size);
        // Binding alone draws nothing here; the widget's first view comes from the update.
        return update(provider, id);
    }

    /**
     * APPWIDGET_UPDATE for the id, as Android (and WTHomeActivity.updateWidget) sends it to the provider: its onReceive.
     * Robolectric would hand the explicit broadcast to all 13 providers, so the named one is called.
     */
    private View update(AppWidgetProvider provider, int id) {
        // An explicit intent with the update action; with exactly one id in EXTRA_APPWIDGET_IDS,
        // AppWidgetProvider.onReceive calls onUpdate for that id only.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, provider.getClass());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        provider.onReceive(context, intent);
        // Runs anything the provider posted to the main thread, so the view read next holds its
        // last update.
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(id);
    }

    /**
     * Android hands an explicit broadcast only to the manifest receiver it names; Robolectric hands it to every registered
     * receiver whose filter matches (all 13 providers, and the WTBroadcastReceiver the app registers for locale changes).
     * Only the named manifest receivers stay registered.
     */
    private void explicitBroadcastsOnlyTo(Class<?>... receivers) {
        List<Class<?>> keep = Arrays.asList(receivers);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A receiver stays only if its class is listed and its filter is not the locale-change
            // one, so the WTBroadcastReceiver registered for locale changes is dropped even when
            // its class is listed.
            if (!keep.contains(wrapper.getBroadcastReceiver().getClass())
                    || wrapper.getIntentFilter().hasAction(Intent.ACTION_LOCALE_CHANGED)) {
                context.unregisterReceiver(wrapper.getBroadcastReceiver());
            }
        }
    }

    private static String text(View widget, int id) {
        // Assumes the id names a TextView in the widget; any other view type throws a
        // ClassCastException.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void eachProviderDrawsTodaysSavedTotal() throws Exception {
        drinkAndSave(500);
        List<AppWidgetProvider> providers = Arrays.asList(new WTSmallWidgetOne(), new WTSmallWidgetTwo(),
                new WTSmallWidgetThree(), new WTSmallWidgetFour(), new WTSmallWidgetFive(), new WTSmallWidgetSix(),
                new WTMediumWidgetOne(), new WTMediumWidgetTwo(), new WTMediumWidgetThree(), new WTMediumWidgetFour(),
                new WTLargeWidgetOne(), new WTLargeWidgetTwo(), new WTLargeWidgetThree());
        for (int i = 0; i < providers.size(); i++) {
            // Ids run from 1 to 13; indexes 0 to 5 (small) get 170x170, 6 to 9 (medium) 340x170,
            // and 10 to 12 (large) 340x340.
            View widget = addWidget(providers.get(i), i + 1, i < 6 ? 170 : 340, i < 10 ? 170 : 340);
            String name = providers.get(i).getClass().getSimpleName();
            String shown = String.join(" | ", AppStart.visibleTexts(widget));
            // today's share, and the amount drunk or the amount still to drink
            assertTrue(name + ": " + shown, shown.contains("25") && (shown.contains("500ml") || shown.contains("1.5L")));
            // the drawn progress picture (small five draws a week of bars instead; small one sends its ring by
            // partiallyUpdateAppWidget, which Robolectric's AppWidgetManager does not apply)
            if (!(providers.get(i) instanceof WTSmallWidgetFive || providers.get(i) instanceof WTSmallWidgetOne)) {
                assertNotNull(name, ((ImageView) widget.findViewById(R.id.widget_progress_view_id)).getDrawable());
            }
        }
        // Id 7 is index 6, the first medium widget, which puts the amount and the share in one
        // text.
        assertEquals("500ml · 25%", text(widgets.getViewFor(7), R.id.widget_water_view_text_id));
    }

    @Test
    public void tapOpensTheHomeWithTheAddPanel() {
        View widget = addWidget(new WTSmallWidgetOne(), 1, 170, 170);
        widget.findViewById(R.id.widget_add_button_id).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WTHomeActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only that both flags are set; other flags on the intent do not fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        // setup takes the home through create, start and resume with the widget's intent; idling
        // then lets it start the drink input screen.
        WTHomeActivity home = Robolectric.buildActivity(WTHomeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WTDrinkInputActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cupTapRecordsTheDrinkWhileTheHomeRuns() {
        // The home is running before the widget is added, so its updateWidgets is there to redraw
        // the widget after the cup tap.
        Robolectric.buildActivity(WTHomeActivity.class).setup();
        View widget = addWidget(new WTMediumWidgetOne(), 1, 340, 170);
        // Index 1 matches getCupViewId(1), the cell clicked below.
        WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(1);

        // Narrows delivery so the cup tap's broadcast reaches only the manifest
        // WTBroadcastReceiver and this provider, not all thirteen providers.
        explicitBroadcastsOnlyTo(WTBroadcastReceiver.class, WTMediumWidgetOne.class);
        widget.findViewById(WidgetUtils.getCupViewId(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tolerance absorbs float rounding; today's positive total must equal the one cup.
        assertEquals(cup.drinkNum, WTDrinkAllDaysData.getInstance().getToday().getPositiveWater(), 0.01f);
        // the home's updateWidgets redraws the widget
        assertEquals(WTAppOneDrinkData.getDrinkString(cup.drinkNum) + " · 10%", text(widgets.getViewFor(1), R.id.widget_water_view_text_id));
    }

    @Test
    public void widgetAtZeroAndAtTheGoal() {
        View widget = addWidget(new WTSmallWidgetOne(), 1, 170, 170);
        // On a fresh install nothing is drunk: 0 of 2000 ml, and the full target is left.
        assertEquals("0%", text(widget, R.id.widget_percent_view_id));
        assertEquals("Remaining 2,000ml", text(widget, R.id.widget_small_remaining_view_id));

        drinkAndSave(2000);
        // A new provider object is enough for each update, since what it draws comes from the
        // saved data.
        widget = update(new WTSmallWidgetOne(), 1);
        assertEquals("100%", text(widget, R.id.widget_percent_view_id));
        assertEquals("Remaining 0ml", text(widget, R.id.widget_small_remaining_view_id));

        drinkAndSave(300);
        widget = update(new WTSmallWidgetOne(), 1);
        // 2300 of 2000 ml gives 115%, and once the total passes the target the remaining line
        // turns into the amount over.
        assertEquals("115%", text(widget, R.id.widget_percent_view_id));
        assertEquals("Over 300ml", text(widget, R.id.widget_small_remaining_view_id));
    }

    @Test
    public void largeWidgetShowsEachCupUnderItsIdsAndItsTapNamesTheCup() {
        // 320x400 dp is the size given to the large widget, which lays out the cup cells.
        View widget = addWidget(new WTLargeWidgetOne(), 1, 320, 400);

        List<WTAppCupData> cups = WTDrinkAllDaysData.getInstance().getCups();
        // The layout is checked for 19 cup cells: each existing cup's cell is visible, and each
        // cell past the number of cups is GONE.
        for (int i = 0; i < 19; i++) {
            View cell = widget.findViewById(WidgetUtils.getCupViewId(i, context));
            assertEquals("cup " + i, i < cups.size() ? View.VISIBLE : View.GONE, cell.getVisibility());
        }
        assertEquals(WTAppOneDrinkData.getDrinkString(cups.get(3).drinkNum, false, true),
                text(widget, WidgetUtils.getCupTextId(3, context)));

        widget.findViewById(WidgetUtils.getCupViewId(3, context)).performClick();
        // The click's broadcast is the most recent one recorded, so it is taken from the end of
        // the list.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals(WTBroadcastReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("com.lanratix.brirora.widgetCupDrink", sent.getAction());
        // The broadcast names the tapped cup by its id, so the receiver can record that cup's
        // drink.
        assertEquals(cups.get(3).id, sent.getStringExtra("kAppCupIDKey"));
    }
}
