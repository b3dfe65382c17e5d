/*
 * Pairs the home activity with the date a new drink record should use; a null date means now.
 */
package app.home.callbacks;

import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import java.util.Date;

// 添加面板记住的 Activity 和要记录的日期（null 为现在）
public final class ActivityDateHolder {
    public final WTHomeActivity activity;
    public final Date date;

    public ActivityDateHolder(WTHomeActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }
}
