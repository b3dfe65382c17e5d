/*
 * Refreshes this widget from today's drink record, using a SplitProgressLayout bar instead of a
 * ring. The bar's width comes from the minimum width reported for the first id only. The snapshot
 * goes to a BitmapWidgetCallback that shares the same RemoteViews. The loop then fills those views
 * with the amount, remaining and percent texts and the two click targets, and pushes them to every
 * id.
 */
package com.lanratix.brirora.widget.smallwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.widget.RemoteViews;

import androidx.activity.q_2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;

import widget.BitmapWidgetCallback;

import progress.SplitProgressLayout;

import widget2.WidgetUtils;

import app.ui.ShareUtils;

public class WTSmallWidgetTwo extends AppWidgetProvider {
    public static final int ZERO = 0;

    @Override
    public final void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds
    ) {
        super.onUpdate(
                context,
                appWidgetManager,
                appWidgetIds
        );
        // An empty id array would make appWidgetIds[0] throw, so the update stops here.
        if (appWidgetIds.length == 0) {
            return;
        }
        int appWidgetId = appWidgetIds[0];

        RemoteViews rv = new RemoteViews(
                context.getPackageName(),
                R.layout.wt_small_widget_layout_two
        );
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // Bundle.getInt returns 0 when this option is absent, which makes w below equal -24.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);



        // Negative intake is clamped to 0; with 1000 drunk of 2000, remaining is 1000 and progress
        // is 0.5, while a target of 0 yields Infinity or NaN.
        WTDrinkOneDayData wtDrinkOneDayData = WTDrinkAllDaysData.getInstance().getCurrentDayData();
        //已经喝了多少水
        float haveDrinkMl = Math.max(ZERO, wtDrinkOneDayData.getPositiveWater());
        //目标多少水
        float targetMl = wtDrinkOneDayData.getDailyTarget();
        //还剩下多少ml
        float remainingMl = targetMl - haveDrinkMl;
        //百分比
        float progress = haveDrinkMl / targetMl;


        SplitProgressLayout progressView = new SplitProgressLayout(context, true);
        progressView.setBarColor(context.getColor(R.color.widget_char0));
        progressView.setProgressColor(context.getColor(R.color.widget_char1));
        progressView.setProgress(progress);
        progressView.setRadius(12);
        // The width is the minimum width less 24, and the snapshot is three times that: a minimum
        // width of 110 gives w = 86 and a 258 by 24 snapshot size.
        int w = minWidth - 24;

        ShareUtils.snapshotView(
                progressView,
                new Size(w * 3, 24),
                true,
                false,
                new BitmapWidgetCallback(appWidgetIds, rv, appWidgetManager, 1)
        );
        //显示水量
        String haveDrinkMlStr = WTAppOneDrinkData.formatAmount(haveDrinkMl, true);
        //百分比
        String progressStr = q_2.h(new StringBuilder(), (int) (progress * 100), "%");
        //还剩多少
        String remainingMlStr;
        // A negative difference means the target was exceeded, so the beyond label shows the
        // absolute overshoot.
        if (remainingMl < 0) {
            remainingMlStr = context.getString(R.string.beyond) + " " + WTAppOneDrinkData.formatAmount(Math.abs(remainingMl), true);
        } else {
            remainingMlStr = context.getString(R.string.remaining) + " " + WTAppOneDrinkData.formatAmount(Math.abs(remainingMl), true);
        }


        // The loop variable is named appWidgetId1 because Java forbids redeclaring the local
        // appWidgetId inside its scope.
        for (int appWidgetId1 : appWidgetIds) {
            //显示水量
            rv.setTextViewText(R.id.widget_small_water_view_id, haveDrinkMlStr);
            //剩余
            rv.setTextViewText(R.id.widget_small_remaining_view_id, remainingMlStr);
            //百分比
            rv.setTextViewText(R.id.widget_percent_view_id, progressStr);

            rv.setOnClickPendingIntent(
                    R.id.widget_add_button_id,
                    WidgetUtils.createOpenHomePendingIntent(context, ZERO, true)
            );
            rv.setOnClickPendingIntent(
                    R.id.widget_widget_content_id,
                    WidgetUtils.createOpenHomePendingIntent(context, 1, false)
            );
            appWidgetManager.updateAppWidget(appWidgetId1, rv);
        }
    }
}
