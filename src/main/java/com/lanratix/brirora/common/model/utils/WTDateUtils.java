/*
 * Date helpers for display that mostly pass straight to DateUtils, plus a localized date that can
 * add a weekday and a time formatter that picks a 12- or 24-hour pattern.
 */
package com.lanratix.brirora.common.model.utils;

import java.util.Date;

// 日期工具（多数转给 DateUtils）
public final class WTDateUtils {

    public static Date addSeconds(Date date, int seconds) {
        return DateUtils.addSeconds(date, seconds);
    }

    public static String formatDate(Date date, String format) {
        return DateUtils.formatDate(date, format);
    }

    // 本地化日期，可带年份、星期
    public static String formatDate(Date date, boolean showYear, boolean showWeekday, boolean showDay, boolean shortWeekday) {
        // DateUtils takes flags for what to hide, so the show flags are negated here.
        String text = DateUtils.formatLocalizedDate(date, !showYear, !showDay);
        if (text != null && showWeekday) {
            // The weekday is joined with one space after trimming, and the whole result is trimmed
            // again; a null date text stays null.
            text = text.trim() + " " + DateUtils.getWeekdayName(date, shortWeekday);
        }
        return text == null ? null : text.trim();
    }

    // 时:分，12 或 24 小时制
    public static String formatTime(Date date, boolean twelveHour) {
        return DateUtils.formatDate(date, twelveHour ? "h:mm a" : "HH:mm");
    }

    public static String formatTime(long milliseconds) {
        return DateUtils.formatTimeOfDay(milliseconds);
    }

    public static String formatTimestamp(long milliseconds) {
        return DateUtils.formatTimeOfDay(milliseconds);
    }

    // 星期几，1 为星期日
    public static int getDayIndex(Date date) {
        return DateUtils.getDayOfWeek(date);
    }

    // 星期的简称，0 为星期日
    public static String getDayLabel(int weekday, boolean shortName) {
        return AppUtils.getWeekdayLabel(weekday);
    }
}
