/*
 * Builds a small widget with a seven-day intake bar chart ending today, plus today's percent and
 * the amount still needed or exceeded. onUpdate sizes the chart from the first id's options, with
 * a fixed tablet size. On API 31 and later it spaces the columns and sets each bar's value. Chart
 * view ids are looked up at runtime from indexed resource names. One RemoteViews carries the
 * result to every id.
 */
package com.lanratix.brirora.widget.smallwidget;

import widget.WidgetHelper;


import resources.ResourceNames;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.WTDateUtils;

import java.util.Date;

import app.ui.ScreenUtils;

import widget2.WidgetUtils;

public class WTSmallWidgetFive extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        super.onUpdate(context, appWidgetManager, ids);
        if (ids.length == 0) {
            return;
        }
        BaseBundle options = appWidgetManager.getAppWidgetOptions(ids[0]);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_story7);
        int minWidth = options.getInt("appWidgetMinWidth");
        int minHeight = options.getInt("appWidgetMinHeight");
        // Tablets on API 31 or later get reset defaults and margins and a fixed 170 x 170 dp size.
        if (ScreenUtils.isTablet(context) && Build.VERSION.SDK_INT >= 31) {
            WidgetHelper.resetDefaults(views);
            WidgetHelper.resetMargins(views);
            minWidth = 170;
            minHeight = 170;
        }
        // After 108 dp of fixed content, the leftover width is split into six gaps. These are
        // applied as start margins to chart views 1 through 6, and view 0 keeps its margin. For
        // example, a width of 170 leaves 62, which gives a gap of 10.
        if (Build.VERSION.SDK_INT >= 31) {
            minWidth -= 108;
            int columnGap = minWidth / 6;
            for (int index = 1; index < 7; index++) {
                String viewIdName = ResourceNames.buildIdName(index, "widget_chart_view_", "_id");
                // getIdentifier returns 0 when no resource has that name.
                WidgetHelper.setViewMarginStart(views, context.getResources().getIdentifier(viewIdName, "id", context.getPackageName()), columnGap);
            }
        }
        Date date = new Date();
        for (int index = 0; index < 7; index++) {
            // Index 0 is six whole days before now and index 6 is now, stepping back in
            // 86400-second days.
            Date day = WTDateUtils.addSeconds(date, (-(6 - index)) * 24 * 60 * 60);
            WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getDayData(WTDateUtils.formatDate(day, "yyyy-MM-dd"));
            // The bar value is the day's uncapped ratio times the height left after 91 dp of fixed
            // content. For example, a height of 170 at half the target gives 0.5 x 79 = 39.5.
            float progress = (Math.max(0.0f, dayData.totalWaterNum()) / dayData.drinkTargetFloat()) * (minHeight - 65.0f - 26.0f);
            // Bar values are only applied on API 31 and later, while day labels are set on every
            // version.
            if (Build.VERSION.SDK_INT >= 31) {
                String progressIdName = ResourceNames.buildIdName(index, "widget_chart_progressview_", "_id");
                WidgetHelper.setProgressValue(views, context.getResources().getIdentifier(progressIdName, "id", context.getPackageName()), progress);
            }
            String dayLabel = WTDateUtils.getDayLabel(WTDateUtils.getDayIndex(day) - 1, true);
            String textIdName = ResourceNames.buildIdName(index, "widget_chart_textview_", "_id");
            views.setTextViewText(context.getResources().getIdentifier(textIdName, "id", context.getPackageName()), dayLabel);
        }
        WTDrinkOneDayData todayData = WTDrinkAllDaysData.getInstance().getTodayData();
        float curNum = Math.max(0.0f, todayData.totalWaterNum());
        float target = todayData.drinkTargetFloat();
        float remaining = target - curNum;
        WTAppOneDrinkData.getDrinkString(curNum);
        // The percent is truncated, so it can read 100 or more once the target is passed.
        String progressStr = String.valueOf((int) ((curNum / target) * 100.0f));
        String remainStr = WTAppOneDrinkData.getDrinkString(Math.abs(remaining));
        String remainTitle = remaining < 0.0f ? context.getString(R.string.grid_content_over_drink) : context.getString(R.string.grid_content_need_drink);
        // The same filled views go to each widget id.
        for (int widgetId : ids) {
            views.setTextViewText(R.id.tv_status_label, remainTitle + " " + remainStr);
            views.setTextViewText(R.id.tv_progress_num, progressStr);
            views.setTextViewText(R.id.tv_progress_unit, "%");
            views.setOnClickPendingIntent(R.id.add_water_btn, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            views.setOnClickPendingIntent(R.id.water_setting_btn, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
