/*
 * Draws a horizontally scrolling water-intake history chart for one range type. The range is
 * either the half-hour slots of a single day, or the days of a week or month window, or the months
 * of a year window. The constructor builds three y-axis rows, a RecyclerView of bars fed by a
 * ChartItemAdapter, a goal curve and, for the day type only, a drink line chart and time axis.
 * setDayDate sets anchorDate and rebuilds the data; updateStatistics then recomputes the scale,
 * the curve and the listener values for the window that getIndex derives from scrollOffset. Touch
 * handling shows a tooltip Bubble for the bar under the finger and hides it when the touch ends.
 */
package app.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.bubble.Bubble;
import app.chart.ChartContainerLayout;
import app.chart.LineChartView;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import decoration.EdgeSpacingDecoration;
import ui.divider.DividerLineView;
import histogram.ChartItemAdapter;
import ui.path.PathLineView;
import app.widget.TextLabelView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import widget.LabeledLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For week, month and year, index 0 is the bar at anchorDate and each higher index goes back one
 * day or month; for the day type an index is a half-hour slot counted forward from the start of
 * anchorDate's day.
 */
public final class DayBarView extends RelativeLayout {
    /**
     * Goal line: in week, month and year it joins each bar's daily or monthly goal, and in the day
     * type it is a flat line at the daily target. Its points are in its own coordinates, whose
     * left edge sits 12dp into this view.
     */
    public final PathLineView curveView;
    public final RecyclerView recyclerView;
    public final ChartItemAdapter adapter;
    /**
     * Width in pixels of one bar slot, taken from getItemSize; every conversion between a pixel
     * and an index multiplies or divides by it.
     */
    public final int itemWidth;
    public final WTEnumUtils.WTHistoryDateType dateType;
    public boolean settled;
    /**
     * Horizontal scroll position in pixels; getIndex, handleDrag and scrollToIndex read it to map
     * between pixels and bar indexes.
     */
    public float scrollOffset;
    /**
     * Three y-axis rows showing, from top to bottom, the chart maximum, two thirds of it and one
     * third of it.
     */
    public final LabeledLineView[] yLabels;
    /**
     * Drink-amount line for the day type; it is null for every other type, which setDayDate checks
     * before drawing.
     */
    public final LineChartView lineView;
    /**
     * Cleared on every down event; while it is true, moves go to the RecyclerView for interception
     * and to handleDrag for the tooltip.
     */
    public boolean scrollEnabled;
    /**
     * Created lazily through getIndexToWaters; maps a half-hour slot index, written as a decimal
     * string, to the total drunk in that slot on anchorDate.
     */
    public HashMap indexToWaters;
    /**
     * Built on the first showTooltip call and reused after that.
     */
    public Bubble tooltip;
    public boolean moved;
    /**
     * Drink type whose amounts are summed in the statistics and in the tooltips.
     */
    public WTDrinkTypeModel drinkType;
    /**
     * Fixed at construction; setDayDate counts week, month and year bars from it up to the new
     * date.
     */
    public Date epochDate;
    /**
     * Optional; after each updateStatistics it receives the average, the count of target-reached
     * days and the date range.
     */
    public HistoryChartListener listener;
    /**
     * Static, so all instances share one counter; every down event takes the next value and passes
     * it to the delayed TouchDispatchTask.
     */
    public static int touchSequence;
    /**
     * Newest date shown: index 0 for week, month and year, and the day whose slots are drawn for
     * the day type.
     */
    public Date anchorDate;
    /**
     * Pixel x of the RecyclerView's left edge in this view, chosen so that exactly one window of
     * bars fits between it and the 22dp right margin.
     */
    public final int leftOffset;
    public boolean touchEnded;

    /**
     * updateStatistics calls all three methods together, in the order average, count, range.
     */
    public interface HistoryChartListener {
        void onCountChanged(int count);

        void onAverageChanged(float average);

        /**
         * rangeStart comes from getStartDate and rangeEnd from getSelectedDate, so for a week the
         * range spans seven days ending at the selected day.
         */
        void onRangeChanged(Date rangeStart, Date rangeEnd);
    }

    /**
     * Snaps the scroll to the nearest whole bar and then refreshes the statistics for it. With
     * itemWidth 40 and scrollOffset -110, index is 3 and the target offset is -120, so -10 is
     * passed to smoothScrollBy as the horizontal distance.
     */
    public static void scrollToIndex(DayBarView view) {
        int index = view.getIndex();
        int offset = -index * view.itemWidth;
        view.recyclerView.smoothScrollBy((int) (offset - view.scrollOffset), 0);
        view.updateStatistics(index);
    }

    private int getIndex() {
        // Shifting by half a bar before flooring picks the nearest bar. With itemWidth 40,
        // scrollOffset -110 gives moveOffset -130, floor(-3.25) = -4, abs 4, minus 1, so index 3;
        // scrollOffset 0 gives floor(-0.5) = -1, so index 0. The result is clamped to
        // 0..itemCount-1, so an empty adapter also yields 0.
        float moveOffset = this.scrollOffset - (float) this.itemWidth / 2.0F;
        return Math.max(Math.min((int) Math.abs(Math.floor((double) (moveOffset / (float) this.itemWidth))) - 1, this.adapter.itemCount - 1), 0);
    }

    private Map<String, Float> getIndexToWaters() {
        if (this.indexToWaters == null) {
            this.indexToWaters = new HashMap<String, Float>();
        }

        return this.indexToWaters;
    }

    public final Date getSelectedDate() {
        int index = this.getIndex();
        // Week and month step back one day per index from anchorDate, as index times 86400
        // seconds; index 2 is two days before anchorDate.
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType || WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == this.dateType) {
            return DateUtils.addSeconds(this.anchorDate, (int) ((long) (-index) * 86400L));
        } else {
            // Year steps back one month per index; any other type, including the day type, returns
            // the current time.
            return WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType ? DateUtils.subtractMonths(this.anchorDate, index) : new Date();
        }
    }

    /**
     * Returns the water total for drinkType, the sum of daily targets and the number of
     * target-reached days, as floats in that order, for the whole calendar month containing date.
     */
    public final float[] getMonthTotals(Date date) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(date);
        // Setting DAY_OF_MONTH to 1 moves the start to the first of the month; getActualMaximum of
        // the same field gives that month's length, for example 29 for a leap-year February.
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        Calendar monthCal = Calendar.getInstance();
        monthCal.setTime(date);
        int days = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        float totalWaters = 0.0F;
        float totalGoals = 0.0F;
        int count = 0;
        for (int i = 0; i < days; i++) {
            // Day i is found by adding i times 86400 seconds to the first of the month and
            // formatting the result as yyyy-MM-dd, the key used by the day data store.
            String key = DateUtils.formatDate(DateUtils.addSeconds(startCal.getTime(), (int) ((long) i * 86400L)), "yyyy-MM-dd");
            WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().findDayData(key);
            // A day with no record adds no water and no reached count but still adds the profile
            // target, so the goal total always covers every day of the month.
            if (dayData != null) {
                if (dayData.isTargetReached()) {
                    count++;
                }
                totalWaters += dayData.getDrinkAmountByType(this.drinkType);
                totalGoals += dayData.getDailyTarget();
            } else {
                totalGoals += WTProfileData.getInstance().drinkTargetFloat;
            }
        }
        return new float[]{totalWaters, totalGoals, count};
    }

    /**
     * Moves the tooltip to the bar under the finger. The day type runs left to right, so the index
     * is the touch x relative to leftOffset, plus the scroll, divided by itemWidth. With
     * leftOffset 60, scrollOffset 0, itemWidth 20 and x 125, index is floor(65/20) = 3 and the
     * tooltip's left edge is 3 * 20 + 60 = 120.
     */
    public final void handleDrag(final MotionEvent event) {
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType) {
            int index = (int) Math.floor(((event.getX() - leftOffset) + scrollOffset) / itemWidth);
            index = Math.max(Math.min(adapter.itemCount - 1, index), 0);
            showTooltip((int) (index * itemWidth + leftOffset - scrollOffset), index);
        } else {
            float offset2 = (event.getX() - leftOffset) + scrollOffset;
            int index = (int) Math.abs(Math.floor(offset2 / itemWidth));
            // The other types count indexes from the right end of the window. The base is the
            // window length minus one (29, 11 or 6), and the number of bars from the left is
            // subtracted from it.
            int resultIndex = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType ? 29 : WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType ? 11 : 6;
            // Example for a week with leftOffset 100, scrollOffset 0, itemWidth 40 and x 190:
            // offset2 is 90 and index is floor(2.25) = 2, so resultIndex is 6 - 2 = 4. A negative
            // offset2 adds the bar count instead.
            if (offset2 > 0.0F)
                resultIndex = resultIndex - index;
            else {
                resultIndex = resultIndex + index;
            }
            index = Math.max(Math.min(adapter.itemCount - 1, resultIndex), 0);
            // Converts the index back to a left x measured from the RecyclerView's right edge; for
            // index 0 with no scroll this is one itemWidth left of that edge.
            showTooltip((int) (recyclerView.getWidth() - index * itemWidth - scrollOffset + leftOffset - itemWidth), index);
        }
    }


    /**
     * Recomputes the scale, the goal curve and the listener values for the window whose newest bar
     * is startIndex. Only week, month and year fill displayDetails, so for the day type the
     * average and count stay 0 and the curve is left as it was.
     */
    public final void updateStatistics(int startIndex) {
        ArrayList<Float> displayDetails = new ArrayList<>();
        int checkCount = 0;
        float averageTotal = (float) 0;
        float averageValue = 0;
        Date startDate;
        float maxTotal = 0;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateType || WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType) {

            int count = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateType ? 7 : 30;
            // startDate is the oldest day of the window; for a week with startIndex 0 it is six
            // days before anchorDate, which matches getStartDate.
            startDate = DateUtils.addSeconds(anchorDate, (int) (-(startIndex + count - 1) * 86400L));
            maxTotal = 0;
            for (int i = 0; i < count; i++) {
                String key = DateUtils.formatDate(DateUtils.addSeconds(startDate, (int) (i * 86400L)), "yyyy-MM-dd");
                WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getDayData(key);
                float drinkAmount = dayData.getDrinkAmountByType(drinkType);
                if (drinkAmount > maxTotal) {
                    maxTotal = drinkAmount;
                }
                if (dayData.isTargetReached()) {
                    checkCount++;
                }
                // maxTotal ends as the largest of every day's amount and daily target, so both the
                // bars and the goals fit under the top label.
                if (dayData.getDailyTarget() > maxTotal) {
                    maxTotal = dayData.getDailyTarget();
                }
                // One daily target per day, oldest first; these values later become the goal
                // curve.
                displayDetails.add(dayData.getDailyTarget());
                averageValue = averageValue + drinkAmount;
            }
            // The average divides by the full window length, so days with nothing drunk lower it.
            averageTotal = (float) ((double) averageValue) / (float) count;
            adapter.maxValue = maxTotal;
            adapter.notifyDataSetChanged();
            for (int i = 0; i < 3; i++) {
                // Labels run from the top as maxTotal, 2/3 and 1/3 of it; 3000 gives 3000, 2000
                // and 1000 before formatAmount.
                String label = WTAppOneDrinkData.formatAmount(maxTotal / 3.0F * (3 - i), false);
                yLabels[i].setText(label);
            }

        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {
            // startDate is the newest month of the window; j counts down to it from eleven months
            // back, so displayDetails begins with the oldest month.
            startDate = DateUtils.subtractMonths(anchorDate, startIndex);
            maxTotal = 0f;

            for (int j = 11; j >= 0; j--) {
                float[] totals = getMonthTotals(DateUtils.subtractMonths(startDate, j));
                float waterTotal = totals[0];
                if (waterTotal > maxTotal) {
                    maxTotal = waterTotal;
                }

                float goalTotal = totals[1];
                if (goalTotal > maxTotal) {
                    maxTotal = goalTotal;
                }

                // Adds target-reached days across all twelve months; it does not count months.
                checkCount = checkCount + (int) totals[2];
                displayDetails.add(goalTotal);
                averageValue = averageValue + totals[0];
            }

            // The average is per month, taken over twelve months.
            averageTotal = (float) ((double) averageValue) / (float) 12;
            adapter.maxValue = maxTotal;
            adapter.notifyDataSetChanged();

            for (int i = 0; i < 3; i++) {
                String label = WTAppOneDrinkData.formatAmount(maxTotal / 3.0F * (3 - i), false);
                yLabels[i].setText(label);
            }

        }

        // Only the week, month and year ranges draw the target curve
        if (!displayDetails.isEmpty()) {
            // Curve points are in curveView's coordinates, whose left edge sits 12dp into this
            // view, so padding is subtracted from leftOffset to land on the RecyclerView's left
            // edge.
            Size itemSize = getItemSize(dateType);
            float padding = ScreenUtils.dpToPx(12.0F);

            // The drawable height is 100dp (180dp minus 80dp). A value equal to maxTotal sits at y
            // = padding and half of it sits 50dp lower, with the ratio clamped to 0..1.
            float maxAvailableHeight = ScreenUtils.dpToPx(180.0F) - ScreenUtils.dpToPx(80.0F);

            ArrayList<Point> chartPoints = new ArrayList<>();

            for (int i = 0; i < displayDetails.size(); i++) {
                float value = displayDetails.get(i);
                float x = leftOffset - padding + itemSize.getWidth() * i;
                float y = padding;

                if (i == displayDetails.size() - 1) {
                    // The last point is pinned at the screen width minus 34dp, which is the 22dp
                    // right margin plus curveView's 12dp offset, so the curve reaches the chart's
                    // right end.
                    x = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(34.0F);
                }

                y += Math.max(Math.min(1.0f, ((1.0f - (value / maxTotal)))), 0.0f) * maxAvailableHeight;

                chartPoints.add(new Point((int) x, (int) y));
            }

            curveView.setPoints(chartPoints);
        }

        // For the day type the listener gets 0, 0 and two current times, because getStartDate and
        // getSelectedDate fall back to new Date().
        if (listener != null) {
            listener.onAverageChanged(averageTotal);
            listener.onCountChanged(checkCount);
            listener.onRangeChanged(this.getStartDate(), this.getSelectedDate());
        }

    }

    /**
     * Shows the tooltip centered over bar index, given the bar's left edge x in this view's
     * pixels.
     */
    public final void showTooltip(int x, int index) {
        int nxtIndex;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != dateType) {
            nxtIndex = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType ? 30 : (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType ? 12 : 7);

            // Outside the day type, an index past the visible window is ignored; for a week with
            // getIndex 3, any index above 9 returns without showing anything.
            if ((long) index > (long) this.getIndex() + nxtIndex - 1) {
                return;
            }
        }

        // The bubble is built once, as a small arrow view, a rounded card, and two labels for time
        // and amount, starting fully transparent.
        if (tooltip == null) {
            Bubble bubble = new Bubble(getContext());
            bubble.arrow = new RoundedRelativeLayout(bubble.getContext());
            bubble.arrow.setBackgroundColor(bubble.getContext().getColor(R.color.system_primary));
            RelativeLayout.LayoutParams arrowParams = new DpRelativeLayoutParams(2, false);
            arrowParams.topMargin = ScreenUtils.dpToPx(6.0F);
            bubble.addView(bubble.arrow, arrowParams);
            bubble.card = new RoundedRelativeLayout(bubble.getContext());
            bubble.card.setBackgroundColor(bubble.getContext().getColor(R.color.system_primary));
            bubble.card.setRadius(6.0F);
            DpRelativeLayoutParams cardParams = new DpRelativeLayoutParams(true, 42);
            bubble.addView(bubble.card, cardParams);
            TextLabelView timeLabel = bubble.timeText = new TextLabelView(bubble.getContext(), 0);
            WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedMedium;
            timeLabel.setFont(font, 12);
            bubble.timeText.setTextColor(bubble.getContext().getColor(R.color.text_w1));
            RelativeLayout.LayoutParams timeParams = new DpRelativeLayoutParams(true, 17);
            timeParams.topMargin = ScreenUtils.dpToPx(4.0F);
            timeParams.leftMargin = ScreenUtils.dpToPx(8.0F);
            timeParams.rightMargin = ScreenUtils.dpToPx(8.0F);
            timeParams.addRule(14);
            bubble.card.addView(bubble.timeText, timeParams);
            bubble.timeText.setFitContent(true);
            bubble.text = new TextLabelView(bubble.getContext(), 0);
            bubble.text.setFont(font, 12);
            bubble.text.setTextColor(bubble.getContext().getColor(R.color.text_w1));
            bubble.text.setText("");
            RelativeLayout.LayoutParams textParams = new DpRelativeLayoutParams(true, 17);
            textParams.topMargin = ScreenUtils.dpToPx(21.0F);
            textParams.leftMargin = ScreenUtils.dpToPx(8.0F);
            textParams.rightMargin = ScreenUtils.dpToPx(8.0F);
            textParams.bottomMargin = ScreenUtils.dpToPx(4.0F);
            textParams.addRule(14);
            bubble.card.addView(bubble.text, textParams);
            bubble.text.setFitContent(true);
            bubble.setAlpha(0.0F);
            tooltip = bubble;
            RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.dpToPx(24.0F);
            addView(tooltip, layoutParams);
        }
        Date date;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType) {
            // Each day index is a half-hour slot of 1800000 ms from the start of anchorDate's day,
            // so index 13 shows 06:30.
            long absoluteTime = index * 1800000L + DateUtils.startOfDay(anchorDate).getTime();
            date = new Date(absoluteTime);
            tooltip.setTimeString(DateUtils.formatDate(date, "HH:mm"));
            // A slot with no drinks has no entry in indexToWaters and shows 0.
            float water = getIndexToWaters().containsKey(String.valueOf(index)) ? (float) getIndexToWaters().get(String.valueOf(index)) : 0;
            tooltip.setText(WTAppOneDrinkData.formatAmount(water, false));
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek != dateType && WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth != dateType) {
            if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {

                // Year: the month steps back index months from anchorDate, and its amount comes
                // from getMonthTotals.
                Date monthDate = DateUtils.subtractMonths(this.anchorDate, index);
                float[] totals = this.getMonthTotals(monthDate);
                float waterTotal = totals[0];

                tooltip.setText(WTAppOneDrinkData.formatAmount(waterTotal, false));
                String timeString = DateUtils.formatLocalizedDate(monthDate, false, true);
                tooltip.setTimeString(timeString);
            }
        } else {
            // Week and month: the day steps back from anchorDate by whole days, and its amount is
            // read from that day's stored data.
            date = DateUtils.addSeconds(anchorDate, (int) (-index * 86400L));
            tooltip.setTimeString(DateUtils.formatLocalizedDate(date, true, false));
            String key = DateUtils.formatDate(date, "yyyy-MM-dd");
            float water = WTDrinkAllDaysData.getInstance().getDayData(key).getDrinkAmountByType(drinkType);
            tooltip.setText(WTAppOneDrinkData.formatAmount(water, false));
        }

        tooltip.setHidden(false);
        // Adding half a bar width to the left edge centers the bubble on the bar.
        tooltip.setCenterXpos(itemWidth / 2.0F + x);
    }

    /**
     * Bar size for a range type. The day type splits the screen width minus 44dp into 48 slots,
     * and the others split the width minus 95dp by the window length; all are 124dp tall, and an
     * unknown type gives 0 by 0. On a 1080 px screen where dpToPx(44) is 132, the day slot is
     * round(948 / 48) = 20 px.
     */
    public final Size getItemSize(WTEnumUtils.WTHistoryDateType dateType) {
        int width;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType) {
            int availableWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(44.0F);
            width = Math.round(((float) availableWidth / 48.0F));
            return new Size(width, ScreenUtils.dpToPx(124.0F));
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateType) {
            int availableWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(95.0F);
            width = Math.round((float) availableWidth / 7.0F);
            return new Size(width, ScreenUtils.dpToPx(124.0F));
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType) {
            int availableWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(95.0F);
            width = Math.round(((float) availableWidth / 30.0F));
            return new Size(width, ScreenUtils.dpToPx(124.0F));
        } else {
            if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {
                int availableWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(95.0F);
                width = Math.round(((float) availableWidth / 12.0F));
                return new Size(width, ScreenUtils.dpToPx(124.0F));
            } else {
                return new Size(0, 0);
            }
        }
    }

    /**
     * Oldest date of the window that ends at getSelectedDate: the window length minus one day back
     * for week and month, and eleven more months back for year, matching startDate in
     * updateStatistics. A week at index 2 starts eight days before anchorDate.
     */
    public final Date getStartDate() {
        int index = this.getIndex();
        int count;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType) {
            count = 7;
            return DateUtils.addSeconds(this.anchorDate, (int) ((long) (-(index + count - 1)) * 86400L));
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == this.dateType) {
            count = 30;
            return DateUtils.addSeconds(this.anchorDate, (int) ((long) (-(index + count - 1)) * 86400L));
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType) {
            Date endMonth = DateUtils.subtractMonths(this.anchorDate, index);
            return DateUtils.subtractMonths(endMonth, 11);
        } else {
            return new Date();
        }
    }

    // Touch handling

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // ACTION_DOWN starts a new gesture: the flags are cleared, and a TouchDispatchTask holding
        // the new sequence number and this event runs after 200 ms.
        if (event.getAction() == 0) {
            scrollEnabled = false;
            moved = false;
            touchEnded = false;
            touchSequence = touchSequence + 1;
            ThreadUtils.runDelayedMillis(new TouchDispatchTask(this, touchSequence, event), 200L);

        } else if (event.getAction() == 2) {
            moved = true;
            if (scrollEnabled) {
                return this.recyclerView.onInterceptTouchEvent(event);
            }
        } else if (1 == event.getAction() || 3 == event.getAction()) {
            touchEnded = true;
            if (tooltip != null) {
                tooltip.setHidden(true);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Moves drive the tooltip only while scrollEnabled is true.
        if (event.getAction() == 2 && scrollEnabled) {
            handleDrag(event);
        } else if (1 == event.getAction() || 3 == event.getAction()) {
            touchEnded = true;
            if (tooltip != null) {
                tooltip.setHidden(true);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the anchor date and rebuilds the chart for it; week, month and year also reset the bar
     * count from epochDate and rerun updateStatistics.
     */
    public void setDayDate(Date newDate) {

        this.anchorDate = newDate;

        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {

            if (this.lineView != null) {
                String key = DateUtils.formatDate(newDate, "yyyy-MM-dd");
                WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getDayData(key);
                ArrayList<Point> points = new ArrayList<>();
                Size itemSize = this.getItemSize(this.dateType);
                // Cleared first so that slots from a previous day never remain.
                this.getIndexToWaters().clear();
                long dayStart = DateUtils.startOfDay(this.anchorDate).getTime();
                // maxValue starts at the daily target and only grows, so the target line and every
                // slot fit inside the chart.
                float maxValue = dayData.getDailyTarget();
                float chartHeight = ScreenUtils.dpToPx(180.0F) - ScreenUtils.dpToPx(80.0F);
                dayData.sortDrinkTimes();
                // Drinks are grouped by half-hour slot (the offset from the start of the day in
                // seconds, divided by 1800), starting from the last slot, 47.
                int slot = 47;
                float slotTotal = 0;
                // Sum the drinks of each half-hour slot
                for (WTAppOneDrinkData drink : dayData.getDrinkTimes()) {
                    int drinkSlot = (int) ((drink.timestamp - dayStart) / 1000L / 1800L);
                    // Slots only move down, so a drink whose slot is above the current one is
                    // skipped, and the grouping needs getDrinkTimes in newest-first order after
                    // sortDrinkTimes. Drinks of 200 and 300 in slot 30 followed by 250 in slot 12
                    // store 500 for slot 30 when slot 12 is reached, and 250 for slot 12 after the
                    // loop.
                    if (slot == drinkSlot) {
                        slotTotal += drink.drinkNum;
                        continue;
                    }
                    if (drinkSlot < slot) {
                        if (slotTotal > 0) {
                            this.getIndexToWaters().put(String.valueOf(slot), slotTotal);
                            if (slotTotal > maxValue) {
                                maxValue = slotTotal;
                            }
                        }
                        slotTotal = drink.drinkNum;
                        slot = drinkSlot;
                    }
                }
                // The last open slot is never stored inside the loop, so it is stored here.
                if (slotTotal > 0) {
                    if (slotTotal > maxValue) {
                        maxValue = slotTotal;
                    }
                    this.getIndexToWaters().put(String.valueOf(slot), slotTotal);
                }

                // Arrays.asList gives a fixed-size list backed by the array, which still allows
                // sort.
                List<String> keys = Arrays.asList(this.getIndexToWaters().keySet().toArray(new String[0]));
                keys.sort(Comparator.comparingInt(Integer::parseInt));
                int padding = ScreenUtils.dpToPx(10.0F);
                for (String slotKey : keys) {
                    int offsetX = Integer.parseInt(slotKey);
                    // x is the slot's bar center (half a width plus slot times width), shifted by
                    // the 10dp padding in lineView's coordinates; width 20 and slot 13 give 270 px
                    // plus the padding.
                    float x = (float) itemSize.getWidth() / 2.0F + (float) itemSize.getWidth() * offsetX;
                    float startX = padding;
                    // y uses the same clamped ratio as the week curve: a slot equal to maxValue
                    // sits at the padding, and smaller amounts sit lower.
                    float startY = Math.max(Math.min(1.0F, 1 - this.getIndexToWaters().get(slotKey) / maxValue), 0.0F) * chartHeight + startX;
                    points.add(new Point((int) (x + startX), (int) startY));
                }

                for (int i = 0; i < 3; ++i) {
                    String label = WTAppOneDrinkData.formatAmount(maxValue / 3.0F * (3 - i), false);
                    this.yLabels[i].setText(label);
                }

                this.lineView.setPoints(points);

                // The day chart always has 48 half-hour bars.
                this.adapter.itemCount = 48;
                this.adapter.notifyDataSetChanged();

                this.adapter.notifyDataSetChanged();
                ArrayList<Point> targetPoints = new ArrayList<>();
                // The target is a flat line at the daily target's height, running from 73dp to the
                // end of the 48th slot.
                float ratio = Math.max(Math.min(1.0F, 1.0F - dayData.getDailyTarget() / maxValue), 0.0F);
                float lineStartX = ScreenUtils.dpToPx(73.0F);
                int lineY = (int) (ratio * chartHeight + padding);
                targetPoints.add(new Point((int) lineStartX, lineY));
                float lineEndX = itemSize.getWidth() * 48 + padding;
                targetPoints.add(new Point((int) lineEndX, lineY));
                this.curveView.setPoints(targetPoints);
            }
        } else {
            int itemCount;
            if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType) {
                // One bar per day from epochDate to newDate; the +1 gives newDate its own bar.
                itemCount = DateUtils.daysBetween(this.epochDate, newDate) + 1;

                ChartItemAdapter weekAdapter = this.adapter;
                weekAdapter.anchorDate = this.anchorDate;
                weekAdapter.itemCount = itemCount;
                weekAdapter.notifyDataSetChanged();
                // updateStatistics runs after itemCount is set because getIndex clamps against it.
                this.updateStatistics(getIndex());
                this.adapter.notifyDataSetChanged();
            } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == this.dateType) {
                itemCount = DateUtils.daysBetween(this.epochDate, newDate) + 1;

                ChartItemAdapter monthAdapter = this.adapter;
                monthAdapter.anchorDate = this.anchorDate;
                monthAdapter.itemCount = itemCount;
                monthAdapter.notifyDataSetChanged();
                this.updateStatistics(getIndex());
                this.adapter.notifyDataSetChanged();
            } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {
                // Year uses the month count directly, with no +1.
                int monthsBetween = DateUtils.monthsBetween(epochDate, newDate);
                ChartItemAdapter adapter = this.adapter;
                adapter.anchorDate = this.anchorDate;
                adapter.itemCount = monthsBetween;
                adapter.notifyDataSetChanged();
                updateStatistics(this.getIndex());
                this.adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Builds every child view once; dateType fixes the bar width, leftOffset and whether lineView
     * exists for the view's whole life.
     */
    public DayBarView(Context context, WTEnumUtils.WTHistoryDateType dateType) {
        super(context);
        this.dateType = dateType;
        epochDate = DateUtils.parseDate("2020-01-01", "yyyy-MM-dd");
        yLabels = new LabeledLineView[3];
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedRegular;

        // Three rows at top margins of 56, 89 and 122 dp, each made of a label and a dashed line
        // that is 4 on and 8 off.
        for (int i = 0; i < 3; ++i) {
            LabeledLineView labelLine = new LabeledLineView(getContext());
            labelLine.label = new TextLabelView(labelLine.getContext(), 0);
            labelLine.label.setFont(font, 12);
            labelLine.label.setTextColor(labelLine.getContext().getColor(R.color.text_b2));
            RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams(false, true);
            labelParams.leftMargin = ScreenUtils.dpToPx(22.0F);
            labelLine.addView(labelLine.label, labelParams);
            DividerLineView line = new DividerLineView(labelLine.getContext());
            line.paint = new Paint();
            line.paint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
            line.paint.setColor(line.getContext().getColor(R.color.system_light_blue));
            line.paint.setStyle(Paint.Style.STROKE);
            line.paint.setPathEffect(new DashPathEffect(new float[]{4.0F, 8.0F}, 0.0F));
            labelLine.line = line;
            line.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams lineParams = new DpRelativeLayoutParams(false, 6);
            lineParams.leftMargin = ScreenUtils.dpToPx(22.0F);
            lineParams.rightMargin = ScreenUtils.dpToPx(22.0F);
            labelLine.addView(labelLine.line, lineParams);
            this.yLabels[i] = labelLine;
            RelativeLayout.LayoutParams labels = new DpRelativeLayoutParams(false, 0x14);
            labels.topMargin = ScreenUtils.dpToPx(i * 33 + 56);
            this.addView(this.yLabels[i], labels);
        }


        this.recyclerView = new RecyclerView(getContext(), null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // reverseLayout is true for every type except day; handleDrag and showTooltip count the
        // indexes of those types from the right end.
        boolean reverseLayout = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != this.dateType;

        getContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, reverseLayout));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setClipChildren(false);

        // The adapter gets the same size that itemWidth is read from, so the touch math and the
        // drawn bars agree.
        Size itemSize = this.getItemSize(this.dateType);
        int itemSpacing;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {
            itemSpacing = ScreenUtils.dpToPx(4.0F);
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType) {
            itemSpacing = ScreenUtils.dpToPx(30.0F);
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == this.dateType) {
            itemSpacing = ScreenUtils.dpToPx(4.0F);
        } else {
            itemSpacing = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType ? ScreenUtils.dpToPx(16.0F) : 0;
        }

        this.adapter = new ChartItemAdapter(itemSize, itemSpacing);
        this.itemWidth = itemSize.getWidth();
        this.adapter.dateType = this.dateType;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new EdgeSpacingDecoration(false, 0, 0, 0));
        RecyclerView chartList = recyclerView;
        RelativeLayout.LayoutParams recyclerParams = new DpRelativeLayoutParams(false, 0x7C);
        recyclerParams.topMargin = ScreenUtils.dpToPx(56.0F);
        recyclerParams.rightMargin = ScreenUtils.dpToPx(22.0F);
        int screenWidth = ScreenUtils.getScreenWidth(this.getContext());

        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {
            // leftOffset leaves exactly one window of bars between it and the right margin; for a
            // week, a 1080 px screen, a 66 px margin and seven 114 px bars give 1080 - 66 - 798 =
            // 216.
            leftOffset = screenWidth - recyclerParams.rightMargin - this.itemWidth * 48;
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType) {
            leftOffset = screenWidth - recyclerParams.rightMargin - this.itemWidth * 7;
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == this.dateType) {
            leftOffset = screenWidth - recyclerParams.rightMargin - this.itemWidth * 30;
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType) {
            leftOffset = screenWidth - recyclerParams.rightMargin - this.itemWidth * 12;
        } else {
            leftOffset = 0;
        }

        recyclerParams.leftMargin = leftOffset;
        this.addView(chartList, recyclerParams);
        this.recyclerView.addOnScrollListener(new ScrollTracker(this));
        // The day type adds a time axis of four equally weighted labels at 0, 6, 12 and 18 hours,
        // plus the drink line chart.
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {

            ChartContainerLayout timeAxis = new ChartContainerLayout(getContext());
            timeAxis.setOrientation(0); // Linear layout orientation - horizontal

            TextLabelView timeLabel;
            for (int i = 0; i < 4; ++i) {

                timeLabel = new TextLabelView(timeAxis.getContext(), 0);
                timeLabel.setFont(font, 12);
                timeLabel.setTextColor(timeAxis.getContext().getColor(R.color.text_b2));
                String text = i == 0 ? "0:00" : (1 == i ? "6:00" : (2 == i ? "12:00" : (3 == i ? "18:00" : "")));

                timeLabel.setText(text);

                LinearLayout.LayoutParams timeLabelParams = new DpLinearLayoutParams(false);
                timeLabelParams.weight = 1.0F;

                timeAxis.addView(timeLabel, timeLabelParams);
            }

            RelativeLayout.LayoutParams axisParams = new DpRelativeLayoutParams(false, 0x18);
            axisParams.addRule(12);
            axisParams.leftMargin = ScreenUtils.dpToPx(22.0F);
            axisParams.rightMargin = ScreenUtils.dpToPx(22.0F);
            this.addView(timeAxis, axisParams);

            LineChartView lineChart = new LineChartView(this.getContext());

            lineChart.dotRadius = ScreenUtils.dpToPx(3.0F);
            lineChart.linePaint = new Paint();
            lineChart.linePaint.setColor(lineChart.getContext().getColor(R.color.system_light_blue));
            lineChart.linePaint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
            lineChart.linePaint.setStyle(Paint.Style.STROKE);
            lineChart.path = new Path();
            lineChart.dotPaint = new Paint();
            lineChart.dotPaint.setColor(lineChart.getContext().getColor(R.color.special_chart_bg));
            lineChart.dotPaint.setStyle(Paint.Style.FILL);
            lineChart.setBackgroundColor(Color.TRANSPARENT);
            this.lineView = lineChart;
            // lineView and curveView use the same margins, so both share the coordinate space in
            // which setDayDate and updateStatistics compute their points.
            RelativeLayout.LayoutParams lineChartParams = new DpRelativeLayoutParams(false, false);
            lineChartParams.addRule(12);
            lineChartParams.topMargin = ScreenUtils.dpToPx(46.0F);
            lineChartParams.leftMargin = ScreenUtils.dpToPx(12.0F);
            lineChartParams.rightMargin = ScreenUtils.dpToPx(12.0F);
            lineChartParams.bottomMargin = ScreenUtils.dpToPx(14.0F);
            this.addView(this.lineView, lineChartParams);

        } else {
            this.lineView = null;
        }

        PathLineView pathLine = new PathLineView(this.getContext());

        pathLine.linePaint = new Paint();
        pathLine.linePaint.setColor(pathLine.getContext().getColor(R.color.special_chart_bg));
        pathLine.linePaint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
        pathLine.linePaint.setStyle(Paint.Style.STROKE);
        // The large corner radius rounds the joins between goal points into a smooth curve.
        CornerPathEffect cornerEffect = new CornerPathEffect(200.0F);
        pathLine.linePaint.setPathEffect(cornerEffect);
        pathLine.linePath = new Path();
        pathLine.setBackgroundColor(Color.TRANSPARENT);
        this.curveView = pathLine;
        DpRelativeLayoutParams curveParams = new DpRelativeLayoutParams(false, false);
        curveParams.addRule(12);
        curveParams.topMargin = ScreenUtils.dpToPx(46.0F);
        curveParams.leftMargin = ScreenUtils.dpToPx(12.0F);
        curveParams.rightMargin = ScreenUtils.dpToPx(12.0F);
        curveParams.bottomMargin = ScreenUtils.dpToPx(14.0F);
        this.addView(this.curveView, curveParams);
    }

}
