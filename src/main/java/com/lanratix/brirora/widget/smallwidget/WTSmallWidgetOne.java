/*
 * Refreshes every instance of this small widget from today's drink record. It derives the amount
 * drunk, the remaining or exceeded amount and a progress ratio. It draws the ratio on an offscreen
 * DualRingProgressView, which ShareUtils.snapshotView receives along with a WidgetUpdateCallback,
 * and then fills each instance's texts and click targets. The ring image and the texts reach the
 * widget by separate paths.
 */
package com.lanratix.brirora.widget.smallwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Size;
import android.widget.RemoteViews;

import androidx.activity.q_2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;

import widget.WidgetUpdateCallback;

import progress.DualRingProgressView;

import widget2.WidgetUtils;

import app.ui.ShareUtils;

public class WTSmallWidgetOne extends AppWidgetProvider {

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
        // With 1500 drunk of a 2000 target, remaining is 500 and progress is 0.75; with 2500
        // drunk, remaining is -500 and progress is 1.25. A target of 0 makes progress Infinity, or
        // NaN when nothing was drunk.
        WTDrinkOneDayData wtDrinkOneDayData = WTDrinkAllDaysData.getInstance().getCurrentDayData();
        //已经喝了多少水
        float haveDrinkMl = Math.max(ZERO, wtDrinkOneDayData.getPositiveWater());
        //目标多少水
        float targetMl = wtDrinkOneDayData.getDailyTarget();
        //还剩下多少ml
        float remainingMl = targetMl - haveDrinkMl;
        //百分比
        float progress = haveDrinkMl / targetMl;


        DualRingProgressView progressView = new DualRingProgressView(context);
        progressView.setBarColor(context.getColor(R.color.widget_char0));
        progressView.setProgressColor(context.getColor(R.color.widget_char1));
        progressView.setStrokeWidth(18);
        progressView.setRadius(114);
        progressView.fillProgress();
        progressView.setProgress(progress);

        ShareUtils.snapshotView(
                progressView,
                new Size(114, 114),
                true,
                false,
                new WidgetUpdateCallback(appWidgetIds, context, appWidgetManager, 4)
        );


        //显示水量
        String haveDrinkMlStr = WTAppOneDrinkData.formatAmount(haveDrinkMl, true);
        //百分比
        String progressStr = q_2.h(new StringBuilder(), (int) (progress * 100), "%");
        //还剩多少
        String remainingMlStr;
        // A negative difference means the target was passed, so the beyond label shows its
        // absolute value; exactly on target, the remaining label shows 0.
        if (remainingMl < 0) {
            remainingMlStr = context.getString(R.string.beyond) + " " + WTAppOneDrinkData.formatAmount(Math.abs(remainingMl), true);
        } else {
            remainingMlStr = context.getString(R.string.remaining) + " " + WTAppOneDrinkData.formatAmount(Math.abs(remainingMl), true);
        }


        // The percent text uses progress times 100 truncated by the int cast: 0.756 gives 75,
        // Infinity gives Integer.MAX_VALUE and NaN gives 0.
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews per id keeps each instance's update separate from the others.
            RemoteViews rv = new RemoteViews(
                    context.getPackageName(),
                    R.layout.wt_small_widget_layout_one
            );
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
            // Replaces the whole layout of this instance with these views.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }
}
