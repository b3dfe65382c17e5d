/*
 * Sizes the month list to cover each month from the start of the drinking record through the
 * current month, and anchors it at the first day of this month.
 */
package calendar2;

import android.content.Context;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import calendar3.CalendarMonthAdapter;

import java.util.Calendar;
import java.util.Date;

public final class CalendarStatsView extends RoundedRelativeLayout {

    public CalendarMonthAdapter monthStatsView;

    public CalendarStatsView(Context context) {
        super(context);
    }

    public final void refreshStats() {
        // 从最早的饮水记录日期算起，至少为 1
        int monthAmountFit = 1;
        Date createdDate = new Date();
        if (!WTDrinkAllDaysData.getInstance().getDayDataList().isEmpty()) {
            // The last entry of the day list is taken as the start date. With no entries, the
            // start stays today.
            createdDate = DateUtils.parseDate(((WTDrinkOneDayData) WTDrinkAllDaysData.getInstance().getDayDataList().get(WTDrinkAllDaysData.getInstance().getDayDataList().size() - 1)).date, "yyyy-MM-dd");
        }
        Date currentDate = new Date();
        // Counts inclusively, so if monthsBetween returns 2, three months are listed. The max
        // below keeps the count at least 1.
        int dayCount = DateUtils.monthsBetween(createdDate, currentDate) + 1;
        monthAmountFit = Math.max(monthAmountFit, dayCount);

        // 当前月份的第一天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Only the day is reset, and the hour and minute keep the current time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        monthStatsView.baseDate = calendar.getTime();
        monthStatsView.itemCount = monthAmountFit;
        monthStatsView.notifyDataSetChanged();
    }
}
