/*
 * Renders a larger widget variant with a summary image and a two-column grid of cup shortcuts.
 * onUpdate reads the minimum height of the first id, which is forced to 320dp on tablets from API
 * S. It snapshots a DrinkSummaryView bound to today's data at a fixed 345 by 422 and hands the
 * result to BitmapWidgetCallback. It then positions and fills up to 9 cups, sets the percent and
 * remaining texts, and pushes one shared RemoteViews to every id.
 */
package com.lanratix.brirora.widget.largewidget;

import summary.DrinkSummaryView;

import widget.WidgetHelper;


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

import widget.BitmapWidgetCallback;
import widget2.WidgetUtils;

public class WTLargeWidgetThree extends AppWidgetProvider {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        int appWidgetId = 0;
        if (appWidgetIds.length == 0) {
            return;
        } else {
            appWidgetId = appWidgetIds[0];
        }

        RemoteViews flatViewsLight = new RemoteViews(context.getPackageName(), R.layout.wt_layout_largewidget_three);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int widgetMinHeightOptionDp = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        if (ScreenUtils.isTablet(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WidgetHelper.applyTabletWidth(flatViewsLight);
            WidgetHelper.applyTabletHeight(flatViewsLight);
            // Only the height is overridden here, since the grid's column positions are fixed and
            // do not depend on width.
            widgetMinHeightOptionDp = 320;
        }

        WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getToday();

        float collected = Math.max(0, todayDrinkData.totalWaterNum());
        float totalTarget = todayDrinkData.drinkTargetFloat();
        float remain = totalTarget - collected;
        // A zero target makes percent Infinity, or NaN when collected is also 0; the percent text
        // truncates, so 0.607 shows 60.
        float percent = collected/ totalTarget;


        DrinkSummaryView view1 = new DrinkSummaryView(context);
        view1.bindData(todayDrinkData, false);
        final int WIDTH = 345;
        final int HEIGHT = 422;
        ShareUtils.snapshotView(
                view1,
                new Size(WIDTH, HEIGHT),
                true,
                false,
                new BitmapWidgetCallback(appWidgetIds, flatViewsLight, appWidgetManager, 0)
        );

        // Cups layout config
        final int nums = 9;
        final int cupsPerRow = 2;
        final int cellWidthDp = 66;          // cup cell width
        final int rowTextHeightDp = 52;      // cup row height
        // 88dp is reserved above the grid. A height of 398dp or more gives 5 rows and up to 9
        // cups; less gives 4 rows and up to 7 cups, with one slot always left free.
        int chosenRows = widgetMinHeightOptionDp - 88 >= 310 ? 5 : 4;
        // The last slot of the grid is kept free
        int maxCups = Math.min(chosenRows * cupsPerRow - 1, WTDrinkAllDaysData.getInstance().getCups().size());
        // The leftover height is divided by the gaps between rows (rows - 1), which is never zero
        // since rows is 4 or 5. Example: height 420 gives 5 rows; 420 - 105 = 315, minus 260 is
        // 55, and over 4 gaps that is 13dp. A tablet's 320 gives 4 rows and (215 - 208) / 3 = 2dp.
        int availableHeightDp = widgetMinHeightOptionDp - 88 - 17;
        // Clamp the row gap between 0 and 16dp
        int maxRowGapDp = Math.min(16, Math.max(0, (availableHeightDp - chosenRows * rowTextHeightDp) / (chosenRows - 1)));

        // position a cup with marginStart and marginTop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int index = 0; index < maxCups; index++) {
                int row = index / cupsPerRow;
                int column = index % cupsPerRow;
                // Compute immutable locals
                final int startDp = cellWidthDp * column;
                final int topDp   = row * (maxRowGapDp + rowTextHeightDp);
                final int containerViewId = WidgetUtils.getCupViewId(index, context);
                WidgetHelper.setViewMarginStart(flatViewsLight, containerViewId, startDp);
                WidgetHelper.setViewMarginTop(flatViewsLight, containerViewId, topDp);
            }

            // slot after the last cup

            int row = maxCups / cupsPerRow;
            // The free slot takes position maxCups. Example: 7 cups on a tablet put it at row 3,
            // column 1, with start 66dp and top 162dp.
            int column = maxCups % cupsPerRow;
            // Compute immutable locals
            final int startDp = cellWidthDp * column;
            final int topDp   = row * (maxRowGapDp + rowTextHeightDp);

            WidgetHelper.setLastSlotMarginStart(flatViewsLight, startDp);
            WidgetHelper.setLastSlotMarginTop(flatViewsLight, topDp);
        }

        // maxCups never exceeds the stored cup count, so get(index) stays in range.
        for(int index = 0; index < maxCups; index++) {
            WTAppCupData cup = WTDrinkAllDaysData.getInstance().getCups().get(index);
            int container = WidgetUtils.getCupViewId(index, context);

            String drink = WTAppOneDrinkData.getDrinkString(cup.drinkNum, false, true);

            flatViewsLight.setTextViewText(WidgetUtils.getCupTextId(index, context), drink);
            flatViewsLight.setTextViewText(WidgetUtils.getCupUnitTextId(index, context), WTUnitUtils.getUnitName(WTProfileData.getInstance().unit));

            WTDrinkTypeModel config = WTDrinkAllDaysData.getInstance().getDrinkType(cup.drinkType);
            flatViewsLight.setImageViewResource(WidgetUtils.getCupImageId(index, context), WTIdUtils.getDrinkIconId(context, config));

            flatViewsLight.setOnClickPendingIntent(container, WidgetUtils.createDrinkPendingIntent(context, cup, index));
        }

        // Each of the 9 slots gets an explicit visibility, and slots from maxCups on are hidden.
        for (int x = 0; x < nums; x++) {
            int container = WidgetUtils.getCupViewId(x, context);
            if (x < maxCups) {
                flatViewsLight.setViewVisibility(container, View.VISIBLE);
            } else {
                flatViewsLight.setViewVisibility(container, View.GONE);
            }
        }

        String progressPercent = String.valueOf((int)(percent * 100));
        String collectedStr = WTAppOneDrinkData.getDrinkString(collected, false, true);
        String remainStr = WTAppOneDrinkData.getDrinkString(Math.abs(remain));
        String tip = remain < 0 ? context.getString(R.string.widget_summary_excess_detail) : context.getString(R.string.widget_summary_left_detail);

        flatViewsLight.setTextViewText(2131231482, progressPercent);
        // Here the tip and the amount share one text, tip first and then a space. This and the
        // percent are set once on the shared RemoteViews before the loop, so every id gets them.
        flatViewsLight.setTextViewText(2131231489, tip + " " + remainStr);

        // Every id receives the same views, sized from the first id's options.
        for (int id : appWidgetIds) {
            flatViewsLight.setTextViewText(2131231499, collectedStr);
            flatViewsLight.setTextViewText(2131231498, WTUnitUtils.getUnitName(WTProfileData.getInstance().unit));

            flatViewsLight.setOnClickPendingIntent(2131231368, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            flatViewsLight.setOnClickPendingIntent(2131231500, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(id, flatViewsLight);
        }
    }
}
