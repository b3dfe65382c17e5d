/*
 * Shows a drink history summary with one bar chart per period type (day, week, month and year), of
 * which only the chart for the current type is visible. A headline label shows the stored text for
 * that type, and a small badge appears in day mode when the selected day reached its target.
 * Charts report back through per-index listeners that fill labels and amounts, while refreshDay
 * computes the day text itself from the stored drink data.
 */
package app.history;

import android.content.Context;

import androidx.activity.q_2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTHistoryDateType;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.clicks.ClickDispatcher;

import app.scroll.DayBarView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.Date;

public final class HistorySummaryView extends RoundedRelativeLayout {
    /**
     * The array order fixes each type's index into typeViews, labels and amounts: 0 day, 1 week, 2
     * month, 3 year. The date setters below rely on this order.
     */
    public static final WTHistoryDateType[] DATE_TYPES = new WTHistoryDateType[] {WTHistoryDateType.WTHistoryDateTypeDay, WTHistoryDateType.WTHistoryDateTypeWeek,
            WTHistoryDateType.WTHistoryDateTypeMonth, WTHistoryDateType.WTHistoryDateTypeYear
    };
    public final TextLabelView totalLabel;
    public final TextLabelView dayLabel;
    public final DayBarView[] typeViews;
    public Date dayDate;
    public WTHistoryDateType dateType;
    public DayBarView.HistoryChartListener rangeListener;
    public final int[] amounts;
    public final String[] labels;

    public HistorySummaryView(Context context) {
        super(context);
        // labels and amounts are created first because setDateType, at the end of the constructor,
        // calls refreshLabel.
        labels = new String[DATE_TYPES.length];
        amounts = new int[DATE_TYPES.length];
        dayDate = new Date();
        dateType = WTHistoryDateType.WTHistoryDateTypeDay;
        TextLabelView day = new TextLabelView(getContext(), 8);
        dayLabel = day;
        day.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 12);

        int systemOrange = R.color.system_orange;
        int orangeColor = getContext().getColor(systemOrange);
        float scale = 11.5f;
        boolean italic = false;
        day.applyRoundedBackground(scale, orangeColor, italic);
        day.setTextColor(getContext().getColor(R.color.text_w1));
        String achieved = getContext().getString(R.string.achieved);
        day.setText(achieved);
        // The badge gets an id so the headline can be laid out to its left. It starts hidden until
        // refreshDay finds the target reached.
        int dayLabelId = R.id.right_view_id;
        day.setId(dayLabelId);
        day.setOnClickListener(new ClickDispatcher(this, 7));
        day.setHidden(true);

        boolean vertical = true;
        int height = 23;
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(vertical, height);
        // Rule 11 is ALIGN_PARENT_RIGHT, which places the badge at the top right with 16 dp and 8
        // dp margins.
        params.addRule(11);
        int marginEnd = 16;
        params.rightMargin = ScreenUtils.dpToPx(marginEnd);
        int marginTop = 8;
        params.topMargin = ScreenUtils.dpToPx(marginTop);
        addView(day, params);
        day.setFitContent(true);

        TextLabelView totalLabel = new TextLabelView(getContext(), 0);
        this.totalLabel = totalLabel;
        totalLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedSemiBold, 28);
        int primary = R.color.system_primary;
        int primaryColor = getContext().getColor(primary);
        totalLabel.setTextColor(primaryColor);

        vertical = false;
        height = 34;
        DpRelativeLayoutParams totalParams = new DpRelativeLayoutParams(vertical, height);
        int marginLeft = 16;
        totalParams.leftMargin = ScreenUtils.dpToPx(marginLeft);
        marginEnd = 16;
        totalParams.rightMargin = ScreenUtils.dpToPx(marginEnd);
        int marginTopDense = 2;
        totalParams.topMargin = ScreenUtils.dpToPx(marginTopDense);
        int leftOfId = R.id.right_view_id;
        // Rule 0 is LEFT_OF, so the headline ends where the badge begins.
        totalParams.addRule(0, leftOfId);
        addView(totalLabel, totalParams);

        DayBarView[] bars = new DayBarView[DATE_TYPES.length];
        typeViews = bars;
        for (int i = 0; i < bars.length; ++i) {
            DayBarView bar = new DayBarView(getContext(), DATE_TYPES[i]);
            // Each chart's listener carries its index so its callbacks write to the matching slot.
            bar.listener = new HistoryCellListener(this, i);
            typeViews[i] = bar;
            DpRelativeLayoutParams barParams = new DpRelativeLayoutParams();
            addView(typeViews[i], barParams);
        }
        setDateType(dateType);
    }

    /**
     * Returns the selected date of the visible chart, or null when dateType matches no entry of
     * DATE_TYPES.
     */
    public final Date getSelectedDate() {
        for (int i = 0; i < DATE_TYPES.length; ++i) {
            if (DATE_TYPES[i] == dateType) {
                return typeViews[i].getSelectedDate();
            }
        }
        return null;
    }

    public void setDateType(WTHistoryDateType type) {
        dateType = type;
        for (int i = 0; i < DATE_TYPES.length; ++i) {
            DayBarView view = typeViews[i];
            boolean visible = DATE_TYPES[i] == type;
            // 0 is VISIBLE and 8 is GONE, so hidden charts take no space.
            int visibility = visible ? 0 : 8;
            view.setVisibility(visibility);
        }
        refreshLabel();
        // The badge belongs only to day mode; switching to day recomputes it for dayDate.
        if (WTHistoryDateType.WTHistoryDateTypeDay != type) {
            dayLabel.setHidden(true);
        } else {
            refreshDay();
        }
    }

    public void setDayDate(Date date) {
        dayDate = date;
        refreshDay();
    }

    public void setMonthDate(Date date) {
        int index = 2;
        typeViews[index].setDayDate(date);
    }

    public void setWeekDate(Date date) {
        int index = 1;
        typeViews[index].setDayDate(date);
    }

    public void setYearDate(Date date) {
        int index = 3;
        typeViews[index].setDayDate(date);
    }

    public final void refreshDay() {
        int dayIndex = 0;
        DayBarView dayBar = typeViews[dayIndex];
        dayBar.setDayDate(dayDate);
        Date date = dayDate;
        String pattern = "yyyy-MM-dd";
        // The date is turned into a yyyy-MM-dd key to look up that day's stored data.
        String dayKey = DateUtils.formatDate(date, pattern);

        WTDrinkAllDaysData all = WTDrinkAllDaysData.getInstance();
        WTDrinkOneDayData day = all.getDayData(dayKey);
        boolean anyPositive = false;
        // Progress is scaled to a percent and truncated, so 0.756 gives 75.
        int percent = (int)(day.getProgress(anyPositive) * 100.0F);
        String percentText = q_2.h(new StringBuilder(), percent, "%");
        boolean metric = false;
        String amountText = WTAppOneDrinkData.formatAmount(day.getPositiveWater(), metric);
        // The headline joins the amount and the percent with a middle dot and is stored in the day
        // slot.
        String label = q_2.e(amountText, " \u00b7 ", percentText);
        labels[dayIndex] = label;
        refreshLabel();

        if (WTHistoryDateType.WTHistoryDateTypeDay == dateType) {
            boolean reached = day.isTargetReached();
            boolean hidden = !reached;
            dayLabel.setHidden(hidden);
        } else {
            dayLabel.setHidden(true);
        }
    }

    /**
     * A missing text is shown as empty; if dateType is not in DATE_TYPES, the label is left as it
     * was.
     */
    public final void refreshLabel() {
        for (int i = 0; i < DATE_TYPES.length; ++i) {
            if (DATE_TYPES[i] == dateType) {
                TextLabelView label = totalLabel;
                String text = labels[i];
                if (text == null) {
                    text = "";
                }
                label.setText(text);
                return;
            }
        }
    }
}
