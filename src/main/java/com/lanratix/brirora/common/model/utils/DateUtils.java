/*
 * Static date and time helpers built on `java.util.Calendar` and `SimpleDateFormat`, all working
 * in the device's default time zone and locale. Formatting and parsing go through `formatDate`,
 * `formatDateChecked` and `parseDate`, which log problems through `AppUtils` and return null
 * instead of throwing. The today, weekday and localized-date helpers build on those three. Each
 * method creates its own `Calendar` or formatter, so no state is shared between calls and any
 * method can be called on its own.
 */
package com.lanratix.brirora.common.model.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateUtils {
    /**
     * Counts whole calendar days from `startDate` to `endDate` by moving both to local midnight
     * and dividing the millisecond gap by 86,400,000. Time of day is ignored, so 23:59 one day to
     * 00:01 the next gives 1, and an earlier `endDate` gives a negative count.
     */
    public static int daysBetween(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        return (int) Math.round((endCal.getTime().getTime() - startCal.getTime().getTime()) / (86400000d));
    }

    /**
     * Returns `startDate` minus `endDate` in seconds with the fraction kept, so the result is
     * positive when `startDate` is the later instant; start 10,500 ms and end 9,000 ms give 1.5.
     */
    public static float secondsBetween(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        return ((startCal.getTimeInMillis() - endCal.getTimeInMillis()) / 1000f);
    }

    public static String formatDuration(int duration) {
        // Zero and negative durations both produce the all-zero string.
        if (duration <= 0) return "00:00:00";

        // Splits a second count into hours, minutes and seconds: 3725 gives 1 h with 125 s left,
        // then 2 min and 5 s, printed "01:02:05". Hours are not capped at 24, so 90000 prints
        // "25:00:00".
        int hours = (int) (duration / 3600L);
        int minutes = (int) ((duration - hours * 3600L) / 60L);
        int seconds = (int) (duration - hours * 3600L - minutes * 60L);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    public static String formatCountdown(int seconds) {
        return formatDuration(seconds);
    }

    public static String formatTime(long milliseconds) {
        return formatTimeOfDay(milliseconds);
    }

    public static long parseTime(String time) {
        return todayAtTimeMillis(time);
    }

    public static String format(Date date, String format) {
        return formatDate(date, format);
    }

    public static String getTodayDateString() {
        return DateUtils.formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * Joins today's local date with a time in "HH:mm" form, such as "08:30", and returns that
     * moment today as epoch milliseconds.
     */
    public static long todayAtTimeMillis(String time) {
        String res = getTodayDateString() + " " + time;
        Date resD = DateUtils.parseDate(res, "yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(resD);
        return cal.getTimeInMillis();
    }

    public static String formatDate(Date date, String format) {
        // A null date or an empty pattern is logged and gives null; exceptions thrown while
        // formatting are logged and also leave the result null.
        if (date == null) {
            AppUtils.logFatal("|stringFromDate|: null");
            return null;
        }
        if (format.isEmpty()) {
            AppUtils.logFatal("|stringFromDate|: formatString null");
            return null;
        }
        DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        String s = null;
        try {
            s = formatter.format(date);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return s;
    }

    public static String formatDateChecked(Date date, String format) {
        // Same as `formatDate`, but a null pattern is also logged and returns null rather than
        // reaching the `isEmpty` call.
        if (date == null || format == null) {
            AppUtils.logFatal("|stringFromDate|: null");
            return null;
        }
        if (format.isEmpty()) {
            AppUtils.logFatal("|stringFromDate|: formatString null");
            return null;
        }
        DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        String s = null;
        try {
            s = formatter.format(date);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return s;
    }

    public static Date parseDate(String dateString, String format) {
        // Null or empty input and an empty pattern give null after logging. A string that does not
        // match the pattern makes `parse` throw, which is logged and also gives null, so callers
        // must expect null.
        if (dateString == null || dateString.isEmpty()) {
            AppUtils.logFatal("dateString cannot be nil");
            return null;
        }
        if (format.isEmpty()) {
            AppUtils.logFatal("formatString cannot be nil");
            return null;
        }
        DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date d = null;
        try {
            d = formatter.parse(dateString);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return d;
    }

    /**
     * Returns a new `Date` at 00:00:00.000 local time on the same day; the argument itself is not
     * changed.
     */
    public static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * `Calendar.add` carries into larger fields, so adding 90 to 10:59:00 gives 11:00:30; negative
     * values move back in time.
     */
    public static Date addSeconds(Date date, int seconds) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.SECOND, seconds);
        return c.getTime();
    }

    @Nullable
    public static String getWeekdayName(Date date, boolean shortName) {
        // Chinese UIs use fixed name lists ordered from Sunday; every other language falls through
        // to the locale's "EEE" or "EEEE" names.
        if (WTLanguageUtils.INSTANCE.isChinese()) {
            List<String> weekdays;
            // Chinese Weekday Names
            if (shortName) {
                if (WTLanguageUtils.INSTANCE.isSimplifiedChinese()) {
                    weekdays = Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六");
                } else {
                    weekdays = Arrays.asList("週日", "週一", "週二", "週三", "週四", "週五", "週六");
                }
            } else {
                weekdays = Arrays.asList("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六");
            }

            // `DAY_OF_WEEK` runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // the lists; Wednesday is 4, giving index 3. Any other value is logged and gives null.
            int index = DateUtils.getDayOfWeek(date) - 1;
            if (index < 0 || index >= weekdays.size()) {
                AppUtils.logFatal("Week index error:" + index);
                return null;
            }
            return weekdays.get(index);
        }

        String formatString = shortName ? "EEE" : "EEEE";
        return DateUtils.formatDateChecked(date, formatString);
    }

    /**
     * Compares year and day of year in the local time zone, so two instants a minute apart across
     * midnight count as different days.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Both year and month must match; March 2023 and March 2024 are different months.
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * Compares the year, month and day of month of `date` with the current moment.
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        return (now.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)) &&
               (now.get(Calendar.MONTH) == dateCal.get(Calendar.MONTH)) &&
               (now.get(Calendar.DAY_OF_MONTH) == dateCal.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatLocalizedDate(@Nullable Date date, boolean omitYear, boolean omitDay) {
        // A null date is logged and gives null.
        if (date == null) {
            AppUtils.logFatal("Nil date for |localizedYMDStringForDate|");
            return null;
        }

        String formatString;
        if (WTLanguageUtils.INSTANCE.isChinese()) {
            // In Chinese the year and day parts are each followed by a suffix from
            // `AppUtils.getHistoryDateName` and joined with no spaces around the month.
            formatString = "";
            if (!omitYear) formatString += ("yyyy" + AppUtils.getHistoryDateName(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear));
            formatString += "MMM";
            if (!omitDay) formatString += ("d" + AppUtils.getHistoryDateName(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay));
        } else {
            // Both parts kept gives "MMM d, yyyy ", `omitYear` gives "MMM d ", `omitDay` gives
            // "MMM yyyy ", and both omitted gives "MMM ".
            formatString = "MMM ";
            if (!omitDay) formatString += omitYear ? "d " : "d, ";
            if (!omitYear) formatString += "yyyy ";
        }
        return formatDateChecked(date, formatString);
    }

    @Nullable
    public static Date subtractMonths(@NonNull Date date, int value) {
        // A negative offset is logged and its sign flipped, so an offset of -2 and an offset of 2
        // both go two months back.
        if (value < 0) {
            AppUtils.logFatal(String.format("Invalid offset: %s", value));
            value *= -1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // `Calendar.add` clamps the day to the target month's length, so March 31 minus one month
        // lands on the last day of February.
        calendar.add(Calendar.MONTH, -value);
        return calendar.getTime();
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int monthsBetween(Date earlierDate, Date laterDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(earlierDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(laterDate);

        // The difference is to force the comparison to start from the 1st day of each month
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // Counts month boundaries only: Jan 31, 2023 to Mar 1, 2024 gives 1*12 + 2 - 0 = 14.
        // Passing the dates in the other order gives a negative value.
        int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        return (int) (diffYear * 12L + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH));
    }

    /**
     * Formats epoch milliseconds as 24-hour "HH:mm" in the local time zone, for example "08:05".
     * Exceptions are logged and give null.
     */
    public static String formatTimeOfDay(long milliseconds) {
        Date date = new Date(milliseconds);
        DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String s = null;
        try {
            s = formatter.format(date);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return s;
    }
}
