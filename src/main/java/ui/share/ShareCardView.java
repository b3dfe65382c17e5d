/*
 * Card that shows a time string and a count of days of drink records. timeText and daysText are
 * not created here and must be assigned before setDate or setTime is called.
 */
package ui.share;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

import java.util.Date;

public final class ShareCardView extends RoundedRelativeLayout {
    public TextLabelView timeText;

    public TextLabelView daysText;

    public ShareCardView(Context context) {
        super(context);
    }

    public void setDate(Date date) {

        // Refreshes first so the day list reflects the current saved data.
        WTDrinkAllDaysData.getInstance().refresh();
        // Days from the oldest recorded day (last in the list) up to the given date, inclusive
        int daysCount = WTDrinkAllDaysData.getInstance().getDayDataList().isEmpty() ? 0 : Math.max(DateUtils.daysBetween(DateUtils.parseDate(((WTDrinkOneDayData) WTDrinkAllDaysData.getInstance().getDayDataList().get(WTDrinkAllDaysData.getInstance().getDayDataList().size() - 1)).date, "yyyy-MM-dd"), date) + 1, 0);

        Context context = getContext();
        // An empty list gives 0. Otherwise a daysBetween result of 3 shows 4, and any result below
        // -1 is clamped to 0. The count is passed as a string into the share_use_days format.
        String string = context.getString(R.string.share_use_days, String.valueOf(daysCount));

        daysText.setText(string);
    }

    public void setTime(String v) {

        timeText.setText(v);
    }
}
