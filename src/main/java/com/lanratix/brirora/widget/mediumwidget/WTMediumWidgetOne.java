/*
 * Renders a medium home-screen widget with today's intake against the daily target: a horizontal
 * bar image, text totals and up to four quick-drink cup buttons. onUpdate reads today's data from
 * the WTDrinkAllDaysData singleton. It draws a SplitProgressLayout off-screen and snapshots it
 * into a bitmap, which is handed to a WidgetUpdateCallback. It then fills one RemoteViews and
 * pushes it to every requested widget id. Sizes come from the options of the first id only, so all
 * ids share that width.
 */
package com.lanratix.brirora.widget.mediumwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.splashscreen.e_2;
import androidx.core.splashscreen.f_2;
import androidx.core.splashscreen.j_2;

import app.ui.ShareUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import progress.SplitProgressLayout;

import widget.WidgetUpdateCallback;

import widget2.WidgetUtils;

public class WTMediumWidgetOne extends AppWidgetProvider {

    /**
     * Index of the widget id whose options size the layout; it is also passed to the callback and
     * to the add-button intent.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // With no ids there are no options to size from and nothing to update.
        if (appWidgetIds.length == 0) {return;}
        int currentAppWidgetId = appWidgetIds[DEFAULT_INDEX];

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wt_medium_widget_layout_one);
        Bundle options = appWidgetManager.getAppWidgetOptions(currentAppWidgetId);
        // The minimum width in dp; Bundle.getInt yields 0 if the option is absent.
        int widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

        WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getTodayData();
        // A negative intake is clamped to 0, so the percent and the remaining amount never count
        // below nothing.
        float todayWater = Math.max(0, dayData.getPositiveWater());
        float targetWater = dayData.getDailyTarget();
        float remainingWater = targetWater - todayWater;
        // For example, 1500 / 2000 gives 0.75; the value exceeds 1 once the target is passed.
        float percent = todayWater / targetWater;

        SplitProgressLayout progressLayout = new SplitProgressLayout(context, true);
        progressLayout.setBarColor(context.getColor(R.color.widget_char0));
        progressLayout.setProgressColor(context.getColor(R.color.widget_char1));
        progressLayout.setProgress(percent);
        progressLayout.setRadius(12);

        // The bar spans the widget width minus 16 on each side, tripled for the bitmap. For
        // example, 338 gives (338 - 32) * 3 = 918 px wide and 24 px high.
        int barWidth = (widgetWidth - 16 * 2) * 3;
        ShareUtils.snapshotView(progressLayout, new Size(barWidth, 24), true, false, new WidgetUpdateCallback(appWidgetIds, views, appWidgetManager, DEFAULT_INDEX));
        // The int cast truncates, so 0.756 shows as "75%".
        String percentString = ((int) (percent * 100)) + "%";
        String waterString = WTAppOneDrinkData.formatAmount(todayWater, true) + " \u00b7 " + percentString;
        // For example, a 2000 target with 2300 drunk gives -300. The absolute value 300 is shown
        // under the "beyond" title instead of "remaining".
        String remainingStr = WTAppOneDrinkData.formatAmount(Math.abs(remainingWater), true);
        String titleStr = remainingWater < 0 ? context.getString(R.string.beyond) : context.getString(R.string.remaining);

        // The margin adjustments run only on API 31 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int width = widgetWidth - 272;
            // The division is integer before widening to float. For example, 338 gives 66 / 4 =
            // 16.0, and widths under 272 give 0.
            float margin = Math.max(0, width / 4);

            e_2.y(views, margin);
            f_2.y(views, margin);
            j_2.v(views, margin);
            e_2.C(views, margin);
        }

        // At most four cups get text, icon and tap intent; each intent carries the cup and its
        // slot index.
        int drinkSize = Math.min(4, WTDrinkAllDaysData.getInstance().getCups().size());
        for (int i = 0; i < drinkSize; i++) {
            WTAppCupData cupData = WTDrinkAllDaysData.getInstance().getCups().get(i);
            int cupViewId = WidgetUtils.getCupViewId(i);

            String drinkString = WTAppOneDrinkData.formatAmount(cupData.drinkNum, true);
            views.setTextViewText(WidgetUtils.getCupTextId(i), drinkString);

            WTDrinkTypeModel drinkTypeModel = WTDrinkAllDaysData.getInstance().getDrinkModel(cupData.drinkType);
            views.setImageViewResource(WidgetUtils.getCupImageId(i), WTIdUtils.getDrinkIconResId(context, drinkTypeModel));
            views.setOnClickPendingIntent(cupViewId, WidgetUtils.createDrinkPendingIntent(context, cupData, i));
        }

        // All four slots are visited, so slot i is shown only when cup i exists and leftover slots
        // are hidden.
        for (int i = 0; i < 4; i++) {
            int cupViewId = WidgetUtils.getCupViewId(i);
            if (i < WTDrinkAllDaysData.getInstance().getCups().size()) {
                views.setViewVisibility(cupViewId, View.VISIBLE);
            } else {
                views.setViewVisibility(cupViewId, View.GONE);
            }
        }

        int N = appWidgetIds.length;
        // The same RemoteViews is sent to every id, so all instances show identical content.
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            views.setTextViewText(R.id.widget_water_view_text_id, waterString);
            views.setTextViewText(R.id.widget_remaining_view_text_id, remainingStr);
            views.setTextViewText(R.id.widget_remaining_view_title_id, titleStr);

            views.setOnClickPendingIntent(R.id.widget_add_button_id, WidgetUtils.createOpenHomePendingIntent(context, DEFAULT_INDEX, true));
            // The add button and the widget body both open the home screen, with arguments (0,
            // true) and (1, false) respectively.
            views.setOnClickPendingIntent(R.id.widget_widget_content_id, WidgetUtils.createOpenHomePendingIntent(context, 1, false));

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
