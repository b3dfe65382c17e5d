/*
 * Renders a home screen widget with today's water total, progress toward the target, and a
 * four-column grid of cup shortcuts. onUpdate sizes everything from the first widget id's options,
 * which are forced to 320 by 320 on tablets from API S. It draws a progress bar off screen and
 * hands its snapshot to BitmapWidgetCallback. It then fills one RemoteViews with the cups and
 * summary texts and pushes that same RemoteViews to every id in appWidgetIds.
 */
package com.lanratix.brirora.widget.largewidget;

import progress.SplitProgressLayout;

import widget.WidgetHelper;


import widget.BitmapWidgetCallback;
import widget2.WidgetUtils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTUnitUtils;

import app.ui.ShareUtils;
import app.ui.ScreenUtils;

public class WTLargeWidgetOne extends AppWidgetProvider {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        int appWidgetId = 0;
        // With no ids there is nothing to size or update, so the method returns before reading
        // options.
        if (appWidgetIds.length == 0) {
            return;
        } else {
            appWidgetId = appWidgetIds[0];
        }

        RemoteViews flatViewsLight = new RemoteViews(context.getPackageName(), R.layout.wt_layout_largewidget_one);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int widgetMinWidthOptionDp = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int widgetMinHeightOptionDp = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        if (ScreenUtils.isTablet(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WidgetHelper.applyTabletWidth(flatViewsLight);
            WidgetHelper.applyTabletHeight(flatViewsLight);
            // On tablets from API S the layout gets tablet sizing, and both dimensions are treated
            // as 320dp for the math below.
            widgetMinWidthOptionDp = 320;
            widgetMinHeightOptionDp = 320;
        }

        WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getToday();

        // collected is clamped at 0 and percent is collected over target. A zero target makes
        // percent Infinity, or NaN when collected is also 0. Example: 1200 of 2000 gives 0.6 and
        // remain 800.
        float collected = Math.max(0, todayDrinkData.totalWaterNum());
        float totalTarget = todayDrinkData.drinkTargetFloat();
        float remain = totalTarget - collected;
        float percent = collected/ totalTarget;

        SplitProgressLayout progressBar = new SplitProgressLayout(context, true);
        progressBar.setBarColor(context.getColor(R.color.widget_circle_progress_bar_bg));
        progressBar.setProgressColor(context.getColor(R.color.widget_circle_progress_bar_color));
        progressBar.setProgress(percent);
        progressBar.setRadius(12);
        ShareUtils.snapshotView(
                progressBar,
                new Size(3 * (widgetMinWidthOptionDp - 32), 24),
                true,
                false,
                new BitmapWidgetCallback(appWidgetIds, flatViewsLight, appWidgetManager, 0)
        );

        // The cast truncates instead of rounding, so 0.607 gives " · 60".
        String progressPercent = " · " + (int) (percent * 100);
        String collectedStr = WTAppOneDrinkData.getDrinkString(collected, false, true);
        // Math.abs lets one amount serve both cases, and tip picks the excess or left text by the
        // sign of remain; 2500 of 2000 gives 500 with the excess text.
        String remainStr = WTAppOneDrinkData.getDrinkString(Math.abs(remain));
        String tip = remain < 0 ? context.getString(R.string.widget_summary_excess_detail) : context.getString(R.string.widget_summary_left_detail);

        // Cups layout config
        final int nums = 19;
        int maxCups = Math.min(nums, WTDrinkAllDaysData.getInstance().getCups().size());
        final int cupsPerRow = 4;
        final int cellWidthDp = 68;          // cup cell width
        final int widgetHPadDp = 16 * 2;     // left + right padding
        final int rowTextHeightDp = 52;      // cup row height
        // Available width to the container
        int availableMinusPaddingDp = widgetMinWidthOptionDp - widgetHPadDp;
        // Leftover width spread over the gaps between the columns
        int columnGapDp = Math.max(0, (availableMinusPaddingDp - cupsPerRow * cellWidthDp) / (cupsPerRow - 1));
        // Available height to the container
        int availableHeightDp = widgetMinHeightOptionDp - 72 - 32 - 8;
        // 112dp is reserved around the grid. Example: height 420 leaves 308, so 5 rows are tried;
        // (308 - 260) / 5 = 9, which is below 10, so 4 rows are used with (308 - 208) / 4 = 25dp
        // gaps.
        int chosenRows = availableHeightDp >= 292 ? 5 : 4;
        int maxRowGapDp = (availableHeightDp - chosenRows * rowTextHeightDp) / chosenRows;
        // treat <10dp as too tight and drop a row
        if (maxRowGapDp < 10) {
            // The gap can go negative, but chosenRows never drops below 1, so the division cannot
            // be by zero. On a tablet, 208dp gives 4 rows at 0dp, then 3 rows at 17dp.
            chosenRows--;
            chosenRows = Math.max(1, chosenRows);
            maxRowGapDp = (availableHeightDp - chosenRows * rowTextHeightDp) / chosenRows;
        }
        // The last slot of the grid is kept free
        int shownCups = Math.min(maxCups, chosenRows * cupsPerRow - 1);

        // position a cup with marginStart and marginTop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // shownCups is at most rows times 4 less 1 (15 for 4 rows) and never exceeds the
            // stored cup count, so get(index) further down stays in range.
            for (int index = 0; index < shownCups; index++) {
                int row = index / cupsPerRow;
                int column = index % cupsPerRow;
                // Compute immutable locals
                final int startDp = column * (columnGapDp + cellWidthDp);
                // Example: index 5 is row 1, column 1, which gives start 84dp with a 16dp gap and
                // top 77dp with a 25dp gap.
                final int topDp   = row * (maxRowGapDp + rowTextHeightDp);
                final int containerViewId = WidgetUtils.getCupViewId(index, context);
                WidgetHelper.setViewMarginStart(flatViewsLight, containerViewId, startDp);
                WidgetHelper.setViewMarginTop(flatViewsLight, containerViewId, topDp);
            }

            // slot after the last cup

            int row = shownCups / cupsPerRow;
            // The free slot takes position shownCups, the cell right after the last cup, and uses
            // the same formula; below API S no margins are set at all.
            int column = shownCups % cupsPerRow;
            // Compute immutable locals
            final int startDp = column * (columnGapDp + cellWidthDp);
            final int topDp   = row * (maxRowGapDp + rowTextHeightDp);

            WidgetHelper.setLastSlotMarginStart(flatViewsLight, startDp);
            WidgetHelper.setLastSlotMarginTop(flatViewsLight, topDp);
        }

        for(int index = 0; index < shownCups; index++) {
            // Each shown cup gets its amount, the profile's unit name, the icon of its drink type,
            // and a tap intent built from the cup and its index.
            WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(index);
            int container = WidgetUtils.getCupViewId(index, context);

            String drink = WTAppOneDrinkData.getDrinkString(cup.drinkNum, false, true);

            flatViewsLight.setTextViewText(WidgetUtils.getCupTextId(index, context), drink);
            flatViewsLight.setTextViewText(WidgetUtils.getCupUnitTextId(index, context), WTUnitUtils.getUnitName(WTProfileData.getInstance().unit));

            WTDrinkTypeModel config = WTDrinkAllDaysData.getInstance().getDrinkType(cup.drinkType);
            flatViewsLight.setImageViewResource(WidgetUtils.getCupImageId(index, context), WTIdUtils.getDrinkIconId(context, config));

            flatViewsLight.setOnClickPendingIntent(container, WidgetUtils.createDrinkPendingIntent(context, cup, index));
        }

        // Each of the 19 slots gets an explicit visibility, and every slot from shownCups on is
        // hidden.
        for (int x = 0; x < nums; x++) {
            int container = WidgetUtils.getCupViewId(x, context);
            if (x < shownCups) {
                flatViewsLight.setViewVisibility(container, View.VISIBLE);
            } else {
                flatViewsLight.setViewVisibility(container, View.GONE);
            }
        }


        // Every id receives the same views, sized from the first id's options, and the text and
        // click setup is repeated before each updateAppWidget call.
        for (int id : appWidgetIds) {
            flatViewsLight.setTextViewText(2131231499, collectedStr);
            flatViewsLight.setTextViewText(2131231489, remainStr);
            flatViewsLight.setTextViewText(R.id.wt_large_widget_one_remain_desc, tip);

            flatViewsLight.setTextViewText(2131231498, WTUnitUtils.getUnitName(WTProfileData.getInstance().unit));
            flatViewsLight.setTextViewText(2131231482, progressPercent);


            flatViewsLight.setOnClickPendingIntent(2131231368, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            flatViewsLight.setOnClickPendingIntent(2131231500, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(id, flatViewsLight);
        }
    }
}
