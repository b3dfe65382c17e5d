/*
 * Shows one day's drinking record: a title line and the day's list of drinks. setOneDayData
 * chooses the day label, which is "today", "yesterday" or a localized date, and writes it with the
 * day's total into summary. It then gives the day's drink times to the chart adapter. Both summary
 * and chart are created and assigned by LannoRoAdapter before either setter is called.
 */
package lannoro;

import android.content.Context;

import androidx.activity.r_2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.lannoro.LannoRoCell.DrinkActionListener;
import app.widget.TextLabelView;

import java.util.Calendar;
import java.util.Date;

public final class LannoRoCell extends RoundedRelativeLayout {
    public TextLabelView summary;
    public app.lannoro.LannoRoAdapter chart;

    public LannoRoCell(Context context) {
        super(context);
    }

    public final void setLannoRoCellListener(DrinkActionListener listener) {
        // Writes to the chart adapter's listener field directly, so chart must already be
        // assigned.
        this.chart.listener = listener;
    }

    public final void setOneDayData(WTDrinkOneDayData oneDayData) {
        String dayTitle;
        // The stored date string must be in yyyy-MM-dd form for this parse.
        Date oneDayDate = DateUtils.parseDate(oneDayData.date, "yyyy-MM-dd");
        if (DateUtils.isToday(oneDayDate)) {
            dayTitle = getContext().getString(R.string.today);
        } else {
            // Midnight at the start of yesterday
            Calendar instance = (Calendar) Calendar.getInstance().clone();
            // Field 5 is DATE, so this steps back one calendar day. Fields 11 to 14 are hour of
            // day, minute, second and millisecond, which are cleared to zero.
            instance.add(Calendar.DAY_OF_MONTH, -1);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            // Date.equals compares exact milliseconds, so this matches only when the parsed date
            // is exactly yesterday at 00:00:00.000 local time.
            if (oneDayDate.equals(instance.getTime())) {
                dayTitle = getContext().getString(R.string.yesterday);
            } else {
                // Any day that is neither today nor yesterday falls through to a localized date,
                // for older and future dates alike.
                dayTitle = DateUtils.formatLocalizedDate(oneDayDate, false, false);
            }
        }
        // The title and the separator are passed first, and the total amount is appended after
        // them. getTotalAmount is given null here.
        String summaryText = r_2.g(dayTitle, " · ")
                .append(WTAppOneDrinkData.getAmountString(oneDayData.getTotalAmount(null), false)).toString();
        this.summary.setText(summaryText);
        // Replaces the chart's items with this day's drink times each time the row is bound.
        this.chart.setItems(oneDayData.getDrinkTimes());
    }
}
