/*
 * Builds the medium water-tracking widget: a horizontal progress bar rendered to a bitmap, today's
 * drunk and remaining amounts, and a list of up to three of today's drink entries. onUpdate takes
 * the width of the first id, with a fixed tablet value, to size the bar image, then hands that
 * image to a callback with the ids and views. Each entry row shows the drink type's name, the
 * time, and either the plain amount or the amount followed by its water equivalent in parentheses.
 * When today has no entries, the list is hidden and the no-drink layout is shown instead.
 */
package com.lanratix.brirora.widget.mediumwidget;

import androidx.activity.AppHelpers;

import progress.SplitProgressLayout;

import widget.WidgetHelper;


import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.util.Size;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTDateUtils;
import com.lanratix.brirora.common.model.utils.WTUnitUtils;

import java.util.List;

import app.ui.ShareUtils;
import app.ui.ScreenUtils;

import widget.WidgetUpdateCallback;

import widget2.WidgetUtils;

public class WTMediumWidgetFour extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        super.onUpdate(context, appWidgetManager, ids);
        if (ids.length == 0) {
            return;
        }
        // Only the first widget's width is used, and every id gets the same bar and text.
        int appWidgetId = ids[0];
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_story4);
        int minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth");
        // Tablets on API 31 or later get default layout values, reset margins and a fixed 340 dp
        // width.
        if (ScreenUtils.isTablet(context) && Build.VERSION.SDK_INT >= 31) {
            WidgetHelper.applyLayoutDefaults(views);
            WidgetHelper.resetMargins(views);
            minWidth = 340;
        }
        WTDrinkOneDayData todayData = WTDrinkAllDaysData.getInstance().getTodayData();
        float curNum = Math.max(0.0f, todayData.totalWaterNum());
        float target = todayData.drinkTargetFloat();
        float remaining = target - curNum;
        // The ratio is uncapped and is based on a total clamped at zero.
        float progress = curNum / target;
        SplitProgressLayout progressView = new SplitProgressLayout(context, true);
        progressView.setBarColor(context.getColor(R.color.widget_bar_color));
        progressView.setProgressColor(context.getColor(R.color.widget_progress_color));
        progressView.setProgress(progress);
        progressView.setRadius(12);
        // The bar is 32 dp narrower than the widget and is rendered at three times that width and
        // 24 high. For example, a width of 340 gives 308, so the image is 924 x 24.
        int barWidth = minWidth - 32;
        ShareUtils.snapshotView(progressView, new Size(barWidth * 3, 24), true, false, new WidgetUpdateCallback(ids, views, appWidgetManager, 1));
        // The percent is truncated and prefixed with a spaced middle dot, so 0.456 becomes " ·
        // 45".
        String progressStr = " \u00b7 " + (int) (progress * 100.0f);
        String drinkString = WTAppOneDrinkData.getDrinkString(curNum, false, true);
        String remainStr = WTAppOneDrinkData.getDrinkString(Math.abs(remaining));
        String remainTitle = remaining < 0.0f ? context.getString(R.string.grid_content_over_drink) : context.getString(R.string.grid_content_need_drink);
        List<WTAppOneDrinkData> drinkTimes = todayData.getDrinkTimes();
        // Entries are taken in the order getDrinkTimes returns them, at most three. If an entry's
        // type lookup returns null, its row text is left as is.
        for (int index = 0; index < Math.min(3, drinkTimes.size()); index++) {
            WTAppOneDrinkData drinkData = drinkTimes.get(index);
            WTDrinkTypeModel drinkType = WTDrinkAllDaysData.getInstance().getDrinkType(drinkData.drinkType);
            if (drinkType != null) {
                // The row index picks one of three fixed id triples: 0 for the first row, 1 for
                // the second, and anything else for the third.
                int labelId = index == 0 ? R.id.tv_drink_label1 : 1 == index ? R.id.tv_drink_label2 : R.id.tv_drink_label3;
                int timeId = index == 0 ? R.id.tv_drink_time1 : 1 == index ? R.id.tv_drink_time2 : R.id.tv_drink_time3;
                int valueId = index == 0 ? R.id.tv_drink_value1 : 1 == index ? R.id.tv_drink_value2 : R.id.tv_drink_value3;
                views.setTextViewText(labelId, drinkType.getName());
                views.setTextViewText(timeId, WTDateUtils.formatTime(drinkData.timestamp));
                // A drink whose water ratio is about 1 shows only its amount. Any other drink
                // shows "amount(water)unit". For non-metric profiles both numbers are rounded to
                // whole values before getLocalString, while metric profiles go through
                // formatNumber.
                String drinkUnitString = AppHelpers.nearlyEqual(drinkType.waterRatio, 1.0f)
                        ? WTAppOneDrinkData.getDrinkString(drinkData.drinkNum)
                        : !WTProfileData.getInstance().isMetric()
                        ? WTAppOneDrinkData.getLocalString(Math.round(WTAppOneDrinkData.getDrinkNum(drinkData.drinkNum)))
                        + "("
                        + WTAppOneDrinkData.getLocalString(Math.round(WTAppOneDrinkData.getDrinkNum(drinkData.getWaters())))
                        + ")"
                        + WTUnitUtils.getUnitLabel(WTProfileData.getInstance().unit)
                        : AppHelpers.formatNumber(WTAppOneDrinkData.getDrinkNum(drinkData.drinkNum))
                        + "("
                        + AppHelpers.formatNumber(WTAppOneDrinkData.getDrinkNum(drinkData.getWaters()))
                        + ")"
                        + WTUnitUtils.getUnitLabel(WTProfileData.getInstance().unit);
                views.setTextViewText(valueId, drinkUnitString);
            }
        }
        for (int index = 0; index < 3; index++) {
            // Visibility follows the number of entries, not whether a row's text was filled, so a
            // row with an unknown drink type still appears.
            views.setViewVisibility(index == 0 ? R.id.row1_linear : 1 == index ? R.id.row2_linear : R.id.row3_linear, index < todayData.getDrinkTimes().size() ? 0 : 8);
        }
        // Exactly one of the list layout and the no-drink layout is visible.
        boolean isEmpty = todayData.getDrinkTimes().isEmpty();
        int noDrinkLayoutId = R.id.no_drink_layout;
        views.setViewVisibility(R.id.drink_layout, !isEmpty ? 0 : 8);
        views.setViewVisibility(noDrinkLayoutId, isEmpty ? 0 : 8);
        // The shared views are refilled with the same values for each id before the update.
        for (int widgetId : ids) {
            views.setTextViewText(R.id.tv_drink_num, drinkString);
            views.setTextViewText(R.id.tv_remaining_num, remainStr);
            views.setTextViewText(R.id.tv_remaining_title, remainTitle);
            // Here the unit view shows the profile's volume unit label, while the number view
            // holds the dotted percent.
            views.setTextViewText(R.id.tv_progress_unit, WTUnitUtils.getUnitLabel(WTProfileData.getInstance().unit));
            views.setTextViewText(R.id.tv_progress_num, progressStr);
            views.setOnClickPendingIntent(R.id.add_water_btn, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            views.setOnClickPendingIntent(R.id.water_setting_btn, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
