/*
 * Shows the chosen reminder interval in the guide page's subtitle: setDuration turns a count of
 * seconds into an hours-and-minutes phrase and fills the reminder_interval_text string with it.
 */
package reminderguide;

import android.content.Context;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.R;
import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;

import app.ui.reminder.ReminderIntervalView;
import app.widget.TextLabelView;
import ui.week.WeekBarLayout;

// 引导的提醒页：起床、睡觉时间和提醒间隔
public final class RemindersGuideView extends WTBaseGuideView {
    public WeekBarLayout weekBar;
    public ReminderIntervalView intervalView;
    public TextLabelView subtitleLabel;
    public int duration;

    public RemindersGuideView(Context context) {
        super(context);
    }

    // 选定的提醒间隔（秒），显示在说明里
    public void setDuration(int seconds) {
        this.duration = seconds;
        // Worked example: 5400 s gives 1 hour and 30 minutes (5400 % 3600 = 1800, and 1800 / 60 =
        // 30). Leftover seconds under a minute are dropped.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        String hoursLabel = AppHelpers.localized("\u5c0f\u65f6", "\u5c0f\u6642", "hours", "\u6642\u9593");
        String minutesLabel = AppHelpers.localized("\u5206\u949f", "\u5206\u9418", "minutes", "\u5206");
        String intervalLabel;
        // Minutes are left out only when there are whole hours and no minutes. Under an hour,
        // minutes always show, so 45 s gives a phrase with 0 minutes.
        if (hours > 0) {
            if (minutes > 0) {
                // The phrase keeps a leading and a trailing space, and the template is filled with
                // it as is.
                intervalLabel = " " + hours + " " + hoursLabel + " " + minutes + " " + minutesLabel + " ";
            } else {
                intervalLabel = " " + hours + " " + hoursLabel + " ";
            }
        } else {
            intervalLabel = " " + minutes + " " + minutesLabel + " ";
        }
        // replace changes only text that contains the exact word "hours". Labels without that word
        // pass through unchanged.
        if (1 == hours) {
            intervalLabel = intervalLabel.replace("hours", "hour");
        }
        subtitleLabel.setText(getContext().getString(R.string.reminder_interval_text, intervalLabel));
    }
}
