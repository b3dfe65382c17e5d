/*
 * Builds the large water-tracking widget: a ring-shaped progress image drawn off-screen, text for
 * the amount drunk, the percent reached and the amount still needed or exceeded, and a grid of up
 * to 11 cup shortcuts. onUpdate reads the size options of the first id, swaps in a fixed size on
 * tablets, then fits the cups into four columns and as many rows as the leftover height allows. A
 * single RemoteViews is filled once and applied to every id in the array. The ring bitmap is
 * handed to a callback together with the ids, views and manager, so it reaches the widget
 * separately from the text updates.
 */
package com.lanratix.brirora.widget.largewidget;

import progress.DualRingProgressView;

import widget.WidgetHelper;


import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Size;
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

import widget.WidgetUpdateCallback;

import widget2.WidgetUtils;

public class WTLargeWidgetTwo extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        super.onUpdate(context, appWidgetManager, ids);
        // The size options are read from ids[0], so an empty array has to stop here.
        if (ids.length == 0) {
            return;
        }
        // Only the first widget's size drives the layout, and every id receives the same views.
        int appWidgetId = ids[0];
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_story2);
        BaseBundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidth = options.getInt("appWidgetMinWidth");
        int minHeight = options.getInt("appWidgetMinHeight");
        // On tablets running API 31 or later, the reported dp size is replaced by a fixed 320 x
        // 320 and the helper applies matching tablet dimensions.
        if (ScreenUtils.isTablet(context) && Build.VERSION.SDK_INT >= 31) {
            WidgetHelper.applyTabletWidth(views);
            WidgetHelper.applyTabletHeight(views);
            minWidth = 320;
            minHeight = 320;
        }
        WTDrinkOneDayData todayData = WTDrinkAllDaysData.getInstance().getTodayData();
        // A negative total is clamped to zero. The ratio is not capped, so it passes 1 once the
        // target is exceeded.
        float curNum = Math.max(0.0f, todayData.totalWaterNum());
        float target = todayData.drinkTargetFloat();
        // A negative remainder means the target was exceeded. The status label then switches to
        // the over-drink text and shows the absolute value.
        float remaining = target - curNum;
        float progress = curNum / target;
        DualRingProgressView progressView = new DualRingProgressView(context);
        progressView.setBarColor(context.getColor(R.color.widget_bar_color));
        progressView.setProgressColor(context.getColor(R.color.widget_progress_color));
        progressView.setStrokeWidth(30);
        progressView.setRadius(369);
        progressView.fillProgress();
        progressView.setProgress(progress);
        // The snapshot size equals the ring radius set above. The image goes to the callback
        // instead of being set directly on views here.
        ShareUtils.snapshotView(progressView, new Size(369, 369), true, false, new WidgetUpdateCallback(ids, views, appWidgetManager, 0));
        // The percent is truncated rather than rounded, so 0.876 becomes "87".
        String progressStr = String.valueOf((int) (progress * 100.0f));
        String drunkStr = WTAppOneDrinkData.getDrinkString(curNum, false, true);
        String remainStr = WTAppOneDrinkData.getDrinkString(Math.abs(remaining));
        String remainTitle = remaining < 0.0f ? context.getString(R.string.grid_content_over_drink) : context.getString(R.string.grid_content_need_drink);
        // The layout has 11 cup slots, matching the visibility loop below, so extra saved cups are
        // ignored.
        int cupCount = Math.min(11, WTDrinkAllDaysData.getInstance().getCups().size());
        // The space left after 304 dp of fixed content is split into three gaps between four
        // columns. For example, a width of 400 leaves 96, which gives a gap of 32, and a negative
        // remainder gives a gap of 0.
        minWidth -= 304;
        int columnGap = Math.max(0, minWidth / 3);
        // Each cup row is 52 dp tall. Three rows are tried only when at least 172 dp remain after
        // 253 dp of fixed content.
        minHeight -= 253;
        int rows;
        if (minHeight >= 172) {
            rows = 3;
        } else {
            rows = 2;
        }
        // If the vertical gap falls below 10, one row is dropped (never below one) and the gap is
        // recomputed. For example, a height of 430 leaves 177, and three rows give (177-156)/3 =
        // 7. That is too small, so two rows give (177-104)/2 = 36. The gap can still come out
        // negative when even one row does not fit.
        int rowGap = (minHeight - rows * 52) / rows;
        if (rowGap < 10) {
            rows--;
            rows = Math.max(1, rows);
            rowGap = (minHeight - rows * 52) / rows;
        }
        // Four cells per row; one cell after the cups stays free
        int shownCups = Math.min(cupCount, rows * 4 - 1);
        if (Build.VERSION.SDK_INT >= 31) {
            for (int index = 0; index < shownCups; index++) {
                // The cell pitch is 68 dp plus the column gap horizontally and 52 dp plus the row
                // gap vertically. For example, index 5 lands in column 1 of row 1.
                int offsetX = index % 4 * (columnGap + 68);
                int offsetY = index / 4 * (rowGap + 52);
                int cupViewId = WidgetUtils.getCupViewId(index, context);
                WidgetHelper.setViewMarginStart(views, cupViewId, offsetX);
                WidgetHelper.setViewMarginTop(views, cupViewId, offsetY);
            }
            // The gaps are turned into full pitches so the free slot after the last cup uses the
            // same grid. For example, 7 cups put it at column 3 of row 1.
            columnGap += 68;
            int nextX = shownCups % 4 * columnGap;
            rowGap += 52;
            int nextY = shownCups / 4 * rowGap;
            WidgetHelper.setSlotOffsetX(views, nextX);
            WidgetHelper.setSlotOffsetY(views, nextY);
        }
        // Each cup gets its amount, the profile's unit label, a drink-type icon and a click intent
        // built from the cup data and its slot index.
        for (int index = 0; index < shownCups; index++) {
            WTAppCupData cupData = (WTAppCupData) WTDrinkAllDaysData.getInstance().getCups().get(index);
            int cupViewId = WidgetUtils.getCupViewId(index, context);
            String cupDrinkStr = WTAppOneDrinkData.getDrinkString(cupData.drinkNum, false, true);
            views.setTextViewText(WidgetUtils.getCupTextId(index, context), cupDrinkStr);
            views.setTextViewText(WidgetUtils.getCupUnitTextId(index, context),
                    WTUnitUtils.getUnitLabel(WTProfileData.getInstance().unit));
            WTDrinkTypeModel drinkType = WTDrinkAllDaysData.getInstance().getDrinkType(cupData.drinkType);
            views.setImageViewResource(WidgetUtils.getCupImageId(index, context), WTIdUtils.getDrinkIconId(context, drinkType));
            views.setOnClickPendingIntent(cupViewId, WidgetUtils.createDrinkPendingIntent(context, cupData, index));
        }
        // All 11 slots are visited so that slots beyond shownCups are hidden (8, GONE) and the
        // rest are shown (0, VISIBLE), overriding anything left over from an earlier layout.
        for (int index = 0; index < 11; index++) {
            int cupViewId = WidgetUtils.getCupViewId(index, context);
            if (index < shownCups) {
                views.setViewVisibility(cupViewId, 0);
            } else {
                views.setViewVisibility(cupViewId, 8);
            }
        }
        // The same views object is reused, so each iteration sets identical values before sending
        // it to that widget id.
        for (int widgetId : ids) {
            views.setTextViewText(R.id.tv_drink_num, drunkStr);
            views.setTextViewText(R.id.tv_progress_num, progressStr);
            views.setTextViewText(R.id.tv_progress_unit, "%");
            views.setTextViewText(R.id.tv_status_label, remainTitle + " " + remainStr);
            views.setOnClickPendingIntent(R.id.add_water_btn, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
            views.setOnClickPendingIntent(R.id.water_setting_btn, WidgetUtils.createOpenHomePendingIntent(context, 1, false));
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
