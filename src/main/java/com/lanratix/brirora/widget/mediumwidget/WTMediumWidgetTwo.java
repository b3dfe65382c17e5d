/*
 * Renders a medium home-screen widget showing a chart of today's drinks, a total with its percent
 * of the target, and up to five quick-drink cups. onUpdate reads today's data from the
 * WTDrinkAllDaysData singleton and binds it to an off-screen DrinkSummaryView. That view is
 * snapshotted into a fixed-size bitmap handed to a BitmapWidgetCallback. One RemoteViews is then
 * filled and pushed to each requested id, with the width taken from the first id's options.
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

import app.ui.ShareUtils;

import summary.DrinkSummaryView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import widget.BitmapWidgetCallback;

import widget.WidgetHelper;

import widget2.WidgetUtils;

public class WTMediumWidgetTwo extends AppWidgetProvider {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // With no ids there is nothing to size or update.
        if (appWidgetIds.length == 0) {return;}
        int currentAppWidgetId = appWidgetIds[DEFAULT_INDEX];

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wt_medium_widget_layout_two);
        Bundle options = appWidgetManager.getAppWidgetOptions(currentAppWidgetId);
        int widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

        WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getTodayData();
        // Negative intake counts as 0; for example, 1500 against a 2000 target gives 0.75.
        float todayWater = Math.max(0, dayData.getPositiveWater());
        float targetWater = dayData.getDailyTarget();
        float percent = todayWater / targetWater;

        DrinkSummaryView chartView = new DrinkSummaryView(context);
        // The whole day's record is passed to the chart, not just the totals computed here.
        chartView.bindData(dayData, false);
        // The chart is rendered at a fixed 345 x 422 px, whatever the widget's size.
        ShareUtils.snapshotView(chartView, new Size(345, 422), true, false, new BitmapWidgetCallback(appWidgetIds, views, appWidgetManager, DEFAULT_INDEX));
        String percentString = ((int) (percent * 100)) + "%";
        // For example, 0.75 yields the formatted total followed by " · 75%"; the cast truncates,
        // so 0.756 also shows 75%.
        String waterString = WTAppOneDrinkData.formatAmount(todayWater, true) + " \u00b7 " + percentString;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int width = widgetWidth - 313;
            // On API 31 and later the margin is half the width beyond 313, using integer division.
            // For example, 353 gives 40 / 2 = 20.0, and narrower widgets get 0.
            float margin = Math.max(0, width / 2);

            e_2.y(views, margin);
            f_2.y(views, margin);
            WidgetHelper.setCupMargin(views, margin);
            e_2.C(views, margin);
        }

        // At most five cups get text, icon and a tap intent that carries the cup and its slot
        // index.
        int drinkSize = Math.min(5, WTDrinkAllDaysData.getInstance().getCups().size());
        for (int i = 0; i < drinkSize; i++) {
            WTAppCupData cupData = WTDrinkAllDaysData.getInstance().getCups().get(i);
            int cupViewId = WidgetUtils.getCupViewId(i);

            String drinkString = WTAppOneDrinkData.formatAmount(cupData.drinkNum, true);
            views.setTextViewText(WidgetUtils.getCupTextId(i), drinkString);

            WTDrinkTypeModel drinkTypeModel = WTDrinkAllDaysData.getInstance().getDrinkModel(cupData.drinkType);
            views.setImageViewResource(WidgetUtils.getCupImageId(i), WTIdUtils.getDrinkIconResId(context, drinkTypeModel));
            views.setOnClickPendingIntent(cupViewId, WidgetUtils.createDrinkPendingIntent(context, cupData, i));
        }

        // Each of the five slots is shown only when a cup exists at that index.
        for (int i = 0; i < 5; i++) {
            int cupViewId = WidgetUtils.getCupViewId(i);
            if (i < WTDrinkAllDaysData.getInstance().getCups().size()) {
                views.setViewVisibility(cupViewId, View.VISIBLE);
            } else {
                views.setViewVisibility(cupViewId, View.GONE);
            }
        }

        int N = appWidgetIds.length;
        // Each id receives the same views; only the total text is set here, since the chart bitmap
        // arrives through the callback.
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            views.setTextViewText(R.id.widget_water_view_text_id, waterString);

            views.setOnClickPendingIntent(R.id.widget_add_button_id, WidgetUtils.createOpenHomePendingIntent(context, DEFAULT_INDEX, true));
            views.setOnClickPendingIntent(R.id.widget_widget_content_id, WidgetUtils.createOpenHomePendingIntent(context, 1, false));

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
