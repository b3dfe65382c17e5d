/*
 * Holds the chosen record time in milliseconds, which the keypad's result reads, and shows that
 * time as text.
 */
package app.drinktime;

import android.content.Context;
import android.widget.ImageView;

import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.Date;

import app.timer.PeriodicTimer;
import app.widget.TextLabelView;

// 记录时间：今天只显示时刻，其它日子带上日期；点开选择时间
public final class DrinkTimeView extends WTLinearLayout {
    public PeriodicTimer timer;
    public TextLabelView label;
    public ImageView icon;
    public long timestamp;

    public DrinkTimeView(Context context) {
        super(context);
    }

    /**
     * label must be set before this is called.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        Date date = new Date(timestamp);
        // Today shows only the time of day. Any other day gets the two-digit month and day in
        // front, joined by a space.
        if (DateUtils.isToday(date)) {
            label.setText(DateUtils.formatTimeOfDay(timestamp));
        } else {
            label.setText(DateUtils.formatDate(date, "MM-dd") + " " + DateUtils.formatTimeOfDay(timestamp));
        }
    }
}
