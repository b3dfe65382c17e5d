/*
 * Turns app enums and values into display text, and handles failure, logging and link opening that
 * depend on the build type. Most label methods switch on a WTEnumUtils enum and return either a
 * literal or the result of AppHelpers.localized with four text variants. Constants a method does
 * not list give an empty string. The fatal helpers share isDebuggable, which reads the
 * application's FLAG_DEBUGGABLE bit, so logging and process exit happen only in debuggable builds;
 * release builds carry on.
 */
package com.lanratix.brirora.common.model.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import androidx.activity.AppHelpers;
import androidx.annotation.NonNull;

import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;

public final class AppUtils {

    /**
     * Ends the process with status 1 when the build is debuggable, so a failed check stops at once
     * during development; in release builds it returns and the caller continues.
     */
    public static void exitIfDebuggable() {
        if (isDebuggable()) {
            System.exit(1);
        }
    }

    /**
     * Takes no condition: the caller has already decided the check failed, and this only applies
     * the debug-only exit.
     */
    public static void assertFail() {
        exitIfDebuggable();
    }

    /**
     * Same behaviour as assertFail; no condition is evaluated here, and reaching the call is
     * itself the failure.
     */
    public static void assertFalse() {
        exitIfDebuggable();
    }

    /**
     * Alias of isDebuggable: true exactly when the FLAG_DEBUGGABLE bit is set.
     */
    public static boolean isDebug() {
        return isDebuggable();
    }

    @NonNull
    public static String getUnitName(@NonNull WTEnumUtils.WTUnit unit) {
        // The name shown is only the volume part of the pair, e.g. WTUnitLbozUk gives "oz".
        return getVolumeUnit(unit);
    }

    /**
     * In debuggable builds the full stack trace is logged at error level with tag FATAL and then
     * the process exits. In release builds the exception is dropped without a log.
     */
    public static void logException(@NonNull Exception e) {
        if (AppUtils.isDebuggable()) {
            Log.e("FATAL", Log.getStackTraceString(e));
        }
        exitIfDebuggable();
    }

    public static void logFatal(String message) {
        // A null message skips the log line but still reaches the debug exit.
        if (AppUtils.isDebuggable() && message != null) {
            Log.e("FATAL", message);
        }
        exitIfDebuggable();
    }

    @NonNull
    public static String getAchievementText(Context context, @NonNull WTAchievementData.WTAchievementType type, int count) {
        // Achievement types not handled below leave this empty rather than throwing.
        String text = "";
        if (WTAchievementData.WTAchievementType.WTAchievementTypeCheckInStreak == type) {
            // A streak of exactly one uses its own string with no number. Any other count,
            // including 0, is formatted into the placeholder, e.g. 7 fills it with "7".
            if (1 == count) {
                text = context.getString(R.string.achievement_continuous_punch_text1);
            } else {
                text = context.getString(R.string.achievement_continuous_punch_text, String.valueOf(count));
            }
        } else if (WTAchievementData.WTAchievementType.WTAchievementTypeDrinkCountTotal == type) {
            text = context.getString(R.string.achievement_accumulative_count_text, String.valueOf(count));
        } else if (WTAchievementData.WTAchievementType.WTAchievementTypeBravoTorTotal == type) {
            text = context.getString(R.string.achievement_accumulative_day_text, String.valueOf(count));
        } else if (WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedTotal == type) {
            text = context.getString(R.string.achievement_accumulative_goal_reached_text, String.valueOf(count));
        } else if (WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedStreak == type) {
            text = context.getString(R.string.achievement_continuous_goal_reached_text, String.valueOf(count));
        }
        return text;
    }

    @NonNull
    public static String getDrinkIconName(@NonNull WTEnumUtils.WTDrinkIconType type) {
        // Constants not covered by the switch return the empty string; a null type would throw
        // NullPointerException at the switch.
        String name = "";
        switch (type) {
            case WTDrinkIconTypeSimple:
                name = AppHelpers.localized("简约", "簡約", "Minimalist", "Minimalist");
                break;
            case WTDrinkIconTypeClassic:
                name = AppHelpers.localized("经典", "經典", "Classic", "Classic");
                break;
        }
        return name;
    }

    @NonNull
    public static String getExerciseLevelDescription(@NonNull WTEnumUtils.WTExerciseType type) {
        // Uses the same level constants as getExerciseLevelName, but the text adds the weekly
        // hours range, e.g. WTExerciseTypeModeration includes 5-7 hours per week.
        String name = "";
        switch (type) {
            case WTExerciseTypeSedentary:
                name = AppHelpers.localized("久坐", "久坐", "None", "なし");
                break;
            case WTExerciseTypeSlight:
                name = AppHelpers.localized("轻微（2-5小时/周）", "少量（2-5小時/周）", "Light（2-5h/week）", "軽い（2〜5時間/週）");
                break;
            case WTExerciseTypeModeration:
                name = AppHelpers.localized("适度（5-7小时/周）", "適度（5-7小時/周）", "Medium（5-7h/week）", "中度（5〜7時間/週）");
                break;
            case WTExerciseTypeActive:
                name = AppHelpers.localized("活跃（≥7小时/周）", "活躍（≥7小時/周）", "Heavy（≥7h/week）", "強度（≥7時間/週）");
                break;
        }
        return name;
    }

    @NonNull
    public static String getExerciseLevelName(@NonNull WTEnumUtils.WTExerciseType type) {
        // Short labels; keep them in step with getExerciseLevelDescription, which covers the same
        // constants with the hours added.
        String name = "";
        switch (type) {
            case WTExerciseTypeSedentary:
                name = AppHelpers.localized("久坐", "久坐", "None", "なし");
                break;
            case WTExerciseTypeSlight:
                name = AppHelpers.localized("轻微", "少量", "Light", "軽い");
                break;
            case WTExerciseTypeModeration:
                name = AppHelpers.localized("适度", "適度", "Medium", "中度");
                break;
            case WTExerciseTypeActive:
                name = AppHelpers.localized("活跃", "活躍", "Heavy", "強度");
                break;
        }
        return name;
    }

    @NonNull
    public static String getGenderName(@NonNull WTEnumUtils.WTGenderType type) {
        String name = "";
        switch (type) {
            case WTGenderTypeMan:
                name = AppHelpers.localized("男", "男", "Male", "男");
                break;
            case WTGenderTypeWomen:
                name = AppHelpers.localized("女", "女", "Female", "女");
                break;
            case WTGenderTypePregnantWoman:
                name = AppHelpers.localized("女（怀孕期）", "女（懷孕期）", "Female (Pregnant)", "女（姙娠中）");
                break;
            case WTGenderTypeLactatingWomen:
                name = AppHelpers.localized("女（哺乳期）", "女（哺乳期）", "Female (Breastfeeding)", "女（授乳）");
                break;
        }
        return name;
    }

    @NonNull
    public static String getHistoryDateName(@NonNull WTEnumUtils.WTHistoryDateType type) {
        String name = "";
        switch (type) {
            case WTHistoryDateTypeDay:
                name = AppHelpers.localized("日", "日", "Day", "日");
                break;
            case WTHistoryDateTypeWeek:
                name = AppHelpers.localized("周", "週", "Week", "週");
                break;
            case WTHistoryDateTypeMonth:
                name = AppHelpers.localized("月", "月", "Month", "月");
                break;
            case WTHistoryDateTypeYear:
                name = AppHelpers.localized("年", "年", "Year", "年");
                break;
        }
        return name;
    }

    public static boolean isDebuggable() {
        // Masks the flags word with FLAG_DEBUGGABLE; a non-zero result means the bit is set. It
        // needs WTApplication.getInstance(), so every fatal helper here depends on the application
        // instance existing.
        return (0 != (WTApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static void openUrl(String url) {
        // Does nothing when there is no current activity or the URL is null; the current activity
        // is fetched again at each use below.
        if (null != WTApplication.getCurrentActivity() && null != url) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If a handler is found, the intent starts directly. Otherwise an identical intent is
            // still attempted and ActivityNotFoundException is swallowed, so a link with no
            // handler does not throw.
            if (!WTApplication.getCurrentActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                WTApplication.getCurrentActivity().startActivity(intent);
            } else {
                final Intent intentNoChrome = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    WTApplication.getCurrentActivity().startActivity(intentNoChrome);
                } catch (ActivityNotFoundException ignored) {
                    // No installed app can open this link.
                }
            }
        }
    }

    @NonNull
    public static String getThemeName(@NonNull WTEnumUtils.WTThemeType type) {
        String name = "";
        switch (type) {
            case WTThemeTypeSystem:
                name = AppHelpers.localized("跟随系统", "跟隨系統", "Automatic", "自動");
                break;
            case WTThemeTypeLight:
                name = AppHelpers.localized("一直使用浅色模式", "一直使用淺色外觀", "Always Light Mode", "ライト");
                break;
            case WTThemeTypeDark:
                name = AppHelpers.localized("一直使用深色模式", "一直使用深色外觀", "Always Dark Mode", "ダーク");
                break;
        }
        return name;
    }

    @NonNull
    public static String getUnitPairLabel(@NonNull WTEnumUtils.WTUnit unit) {
        // Weight unit and volume unit joined by a bar, matching getWeightUnit and getVolumeUnit
        // for the same constant, e.g. WTUnitLbozUk gives lb|oz(UK).
        String label = "";
        switch (unit) {
            case WTUnitKgml:
                label = "kg|ml";
                break;
            case WTUnitLbozUs:
                label = "lb|oz(US)";
                break;
            case WTUnitLbozUk:
                label = "lb|oz(UK)";
                break;
            case WTUnitLbml:
                label = "lb|ml";
                break;
            case WTUnitLbL:
                label = "lb|L";
                break;
            case WTUnitKgL:
                label = "kg|L";
                break;
        }
        return label;
    }

    @NonNull
    public static String getVolumeUnit(@NonNull WTEnumUtils.WTUnit unit) {
        // US and UK ounces both map to plain "oz", so the result does not tell them apart;
        // getUnitPairLabel keeps the distinction.
        String volumeUnit = "";
        switch (unit) {
            case WTUnitKgml:
            case WTUnitLbml:
                volumeUnit = "ml";
                break;
            case WTUnitLbozUs:
            case WTUnitLbozUk:
                volumeUnit = "oz";
                break;
            case WTUnitKgL:
            case WTUnitLbL:
                volumeUnit = "L";
                break;
        }
        return volumeUnit;
    }

    @NonNull
    public static String getWeekdayLabel(int weekday) {
        String label = "";
        if (0 == weekday) {
            // English uses single letters, so Sunday and Saturday share "S", and Tuesday and
            // Thursday share "T".
            label = AppHelpers.localized("日", "日", "S", "日");
        } else if (1 == weekday) {
            label = AppHelpers.localized("一", "一", "M", "月");
        } else if (2 == weekday) {
            label = AppHelpers.localized("二", "二", "T", "火");
        } else if (3 == weekday) {
            label = AppHelpers.localized("三", "三", "W", "水");
        } else if (4 == weekday) {
            label = AppHelpers.localized("四", "四", "T", "木");
        } else if (5 == weekday) {
            label = AppHelpers.localized("五", "五", "F", "金");
        } else {
            label = AppHelpers.localized("六", "六", "S", "土");
        }
        return label;
    }

    @NonNull
    public static String getWeightUnit(@NonNull WTEnumUtils.WTUnit unit) {
        // The kg units map to kg and the four lb units map to lb, whatever the volume half of the
        // pair.
        String weightUnit = "";
        switch (unit) {
            case WTUnitKgL:
            case WTUnitKgml:
                weightUnit = "kg";
                break;
            case WTUnitLbml:
            case WTUnitLbL:
            case WTUnitLbozUs:
            case WTUnitLbozUk:
                weightUnit = "lb";
                break;
        }
        return weightUnit;
    }
}
