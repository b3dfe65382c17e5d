/*
 * Builds a small widget showing today's drunk amount and percent of target. A summary view bound
 * to today's data is drawn into a 345 x 422 bitmap and handed to a callback along with the ids and
 * views, while the text and button intents are set directly on the shared RemoteViews. Unlike the
 * sibling widgets, it reads no size options. The tablet case on API 31 and later only resets
 * layout defaults and margins.
 */
package com.lanratix.brirora.widget.smallwidget;

import summary.DrinkSummaryView;

import widget.WidgetHelper;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.util.Size;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;

import app.ui.ShareUtils;
import app.ui.ScreenUtils;

import widget.BitmapWidgetCallback;

import widget2.WidgetUtils;

public class WTSmallWidgetFour extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        super.onUpdate(context, appWidgetManager, ids);
        if (ids.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_story8);
        if (ScreenUtils.isTablet(context) && Build.VERSION.SDK_INT >= 31) {
            WidgetHelper.resetDefaults(views);
            WidgetHelper.resetMargins(views);
        }
        WTDrinkOneDayData todayData = WTDrinkAllDaysData.getInstance().getTodayData();
        float curNum = Math.max(0.0f, todayData.totalWaterNum());
        // The total is clamped at zero, but the ratio is not capped.
        float progress = curNum / todayData.drinkTargetFloat();
        DrinkSummaryView drinkSummaryView = new DrinkSummaryView(context);
        drinkSummaryView.bindData(todayData, false);
        // The bitmap size is fixed regardless of widget size, and the image reaches the widget
        // only through the callback.
        ShareUtils.snapshotView(drinkSummaryView, new Size(345, 422), true, false, new BitmapWidgetCallback(ids, views, appWidgetManager, 1));
        String drinkString = WTAppOneDrinkData.getDrinkString(curNum, false, true);
        // The percent is truncated, so 0.999 gives "99".
        String progressStr = String.valueOf((int) (progress * 100.0f));
        // The same views object is refilled and sent to each id.
        for (int widgetId : ids) {
            views.setTextViewText(R.id.tv_drink_amount, drinkString);
            views.setTextViewText(R.id.tv_progress_num, progressStr);
            views.setTextViewText(R.id.tv_progress_unit, "%");
            views.setOnClickPendingIntent(R.id.add_water_btn, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            views.setOnClickPendingIntent(R.id.water_setting_btn, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
