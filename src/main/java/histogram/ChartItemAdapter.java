/*
 * Bars of the history chart (app.scroll.DayBarView). For week and month, position 0 is the day of
 * anchorDate and each higher position one day earlier; for year, each position one month earlier.
 * A bar's height is its amount of drinkType (every drink when null) over maxValue, on the 100dp
 * that the chart's goal curve also uses; the 22dp under it hold the day or month label. The day
 * type only lays out its 48 half-hour slots: its amounts are drawn by the chart's line.
 */
package histogram;

import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Calendar;
import java.util.Date;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

/**
 * Nothing is cached: each bind recomputes its bar from the shared drink data, so after maxValue,
 * anchorDate, dateType or drinkType changes, the owner has to notify the adapter to redraw.
 */
public final class ChartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cell size. The bar is the width minus spacing and is centred; a width of 30 with a spacing
     * of 10 gives a 20-wide bar with 5 on each side.
     */
    public final Size itemSize;
    public final int spacing;
    public int itemCount;
    /**
     * Amount that fills the whole 100dp. Larger values are clipped to full height, and a max of
     * zero or less hides every bar.
     */
    public float maxValue;
    public Date anchorDate;
    public WTEnumUtils.WTHistoryDateType dateType;
    public WTDrinkTypeModel drinkType;

    public static final class BarViewHolder extends RecyclerView.ViewHolder {
        public final RoundedRelativeLayout barView;
        public final TextLabelView labelView;

        public BarViewHolder(RoundedRelativeLayout cell, RoundedRelativeLayout barView, TextLabelView labelView) {
            super(cell);
            this.barView = barView;
            this.labelView = labelView;
        }
    }

    public ChartItemAdapter(Size itemSize, int spacing) {
        this.itemSize = itemSize;
        this.spacing = spacing;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    // The amount shown by the bar at position, and its label.
    public final float getValue(int position) {
        // The day type and a missing anchor both give 0, which onBindViewHolder turns into a
        // hidden bar.
        if (this.anchorDate == null || WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {
            return 0.0F;
        }
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType) {
            // Position p is the month p months before the anchor, starting on its first day, and
            // the loop adds up every day of it; February of a leap year sums 29 days.
            Calendar month = Calendar.getInstance();
            month.setTime(DateUtils.subtractMonths(this.anchorDate, position));
            month.set(Calendar.DAY_OF_MONTH, 1);
            float total = 0.0F;
            for (int i = 0; i < month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().findDayData(
                        DateUtils.formatDate(DateUtils.addSeconds(month.getTime(), (int) (i * 86400L)), "yyyy-MM-dd"));
                if (dayData != null) {
                    total += dayData.getDrinkAmountByType(this.drinkType);
                }
            }
            return total;
        }
        // Week and month: position p is p days before the anchor, so position 3 with an anchor on
        // the 10th looks up the 7th.
        WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().findDayData(
                DateUtils.formatDate(DateUtils.addSeconds(this.anchorDate, (int) (-position * 86400L)), "yyyy-MM-dd"));
        // A day with no record counts as 0.
        return dayData != null ? dayData.getDrinkAmountByType(this.drinkType) : 0.0F;
    }

    public final String getLabel(int position) {
        if (this.anchorDate == null || WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType) {
            return "";
        }
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == this.dateType) {
            // Year labels are the unpadded month number, for example "3" for March.
            return DateUtils.formatDate(DateUtils.subtractMonths(this.anchorDate, position), "M");
        }
        Date date = DateUtils.addSeconds(this.anchorDate, (int) (-position * 86400L));
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == this.dateType) {
            return AppUtils.getWeekdayLabel(DateUtils.getDayOfWeek(date) - 1);
        }
        // A month has a label on the first day and on every fifth day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, days 1, 5, 10, 15, 20, 25 and 30 are labelled, while days 2 and 31 stay
        // blank.
        return (1 == day || 0 == day % 5) ? String.valueOf(day) : "";
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BarViewHolder barHolder = (BarViewHolder) holder;
        barHolder.labelView.setText(getLabel(position));
        // The ratio is clamped to 0..1: 750 over a max of 2000 gives 0.375, a bar 37.5dp tall,
        // while 2500 gives full height.
        float ratio = this.maxValue > 0.0F ? Math.max(Math.min(getValue(position) / this.maxValue, 1.0F), 0.0F) : 0.0F;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barHolder.barView.getLayoutParams();
        // Height in px: the ratio times the px of 100dp, truncated to an int.
        params.height = (int) (ratio * ScreenUtils.dpToPx(100.0F));
        barHolder.barView.setLayoutParams(params);
        // A chosen drink type colours the bar with its own colour; showing all drinks uses the
        // primary colour.
        barHolder.barView.setBackgroundColor(null != this.drinkType ? this.drinkType.getColorValue()
                : barHolder.barView.getContext().getColor(R.color.system_primary));
        // Bars of the day type, and bars with a zero ratio, are hidden so that an empty day leaves
        // no rounded stub.
        barHolder.barView.setHidden(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == this.dateType || 0.0F == ratio);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoundedRelativeLayout cell = new RoundedRelativeLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(this.itemSize.getWidth(), this.itemSize.getHeight()));
        RoundedRelativeLayout barView = new RoundedRelativeLayout(cell.getContext());
        // The corner radius is at most 4dp and at most half the bar width, so a bar 6 wide gets a
        // radius of 3 and its corners never overlap.
        barView.setRadius(Math.min(ScreenUtils.dpToPx(4.0F), Math.max(this.itemSize.getWidth() - this.spacing, 0) / 2));
        // The width is floored at 1 so that a spacing as wide as the cell still gives a valid
        // size; the height starts at 0 and is set on bind.
        RelativeLayout.LayoutParams barParams = new DpRelativeLayoutParams(Math.max(this.itemSize.getWidth() - this.spacing, 1), 0, 0);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The bar is raised 22dp to leave room for the label strip beneath it.
        barParams.bottomMargin = ScreenUtils.dpToPx(22.0F);
        cell.addView(barView, barParams);
        TextLabelView labelView = new TextLabelView(cell.getContext(), 0);
        labelView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 10);
        labelView.setTextColor(cell.getContext().getColor(R.color.text_b2));
        labelView.setAlignment(4);
        RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams(false, 22);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cell.addView(labelView, labelParams);
        return new BarViewHolder(cell, barView, labelView);
    }
}
