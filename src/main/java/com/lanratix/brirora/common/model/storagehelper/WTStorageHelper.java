/*
 * Wraps one private SharedPreferences file with keys built from a fixed enum, optionally with a
 * suffix, and offers boolean reads plus boolean and long writes. The single instance is created
 * when the class loads, so the application object must already be available. Writes use apply,
 * which updates the in-memory values at once and saves them to disk in the background.
 */
package com.lanratix.brirora.common.model.storagehelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanratix.brirora.application.WTApplication;

// 偏好存储
public final class WTStorageHelper {

    // 存储的键
    public enum CAStorageType {
        CAStorageTypeConfigCopy,
        CAStorageTypePermanentInstallDate,
        CAStorageTypePermanentLastDate,
        CAStorageTypeDiscountString,
        CAStorageTypeIAPYearly,
        CAStorageTypeIAPLifetime,
        CAStorageTypeRandomRoleNewDay,
        CAStorageTypeGuide,
        CAStorageTypeClockMonthRemainingCount
    }

    public static final WTStorageHelper instance = new WTStorageHelper();

    public final SharedPreferences preferences;

    private WTStorageHelper() {
        preferences = WTApplication.getInstance().getSharedPreferences("water_tracker_preferences_data", Context.MODE_PRIVATE);
    }

    // 键名：类型名，可带后缀
    public static String getKey(CAStorageType type, String suffix) {
        // A null suffix gives the bare enum name; otherwise the two are joined by a plus sign, so
        // CAStorageTypeGuide with "home" gives "CAStorageTypeGuide+home".
        return suffix == null ? type.name() : type.name() + "+" + suffix;
    }

    public static String keyFor(CAStorageType type, String suffix) {
        return getKey(type, suffix);
    }

    public static String key(CAStorageType type, String suffix) {
        return getKey(type, suffix);
    }

    public static boolean getBoolean(CAStorageType type, String suffix) {
        // Missing keys read as false.
        return instance.preferences.getBoolean(getKey(type, suffix), false);
    }

    public static boolean getBool(CAStorageType type, String suffix) {
        return getBoolean(type, suffix);
    }

    public static boolean readFlag(CAStorageType type, String suffix) {
        return getBoolean(type, suffix);
    }

    public static void putBoolean(boolean value, CAStorageType type) {
        // Writes the unsuffixed key, so reading it back needs a null suffix.
        instance.preferences.edit().putBoolean(getKey(type, null), value).apply();
    }

    public static void setBool(boolean value, CAStorageType type) {
        putBoolean(value, type);
    }

    public static void writeFlag(boolean value, CAStorageType type) {
        putBoolean(value, type);
    }

    public static void putLong(long value, CAStorageType type) {
        instance.preferences.edit().putLong(getKey(type, null), value).apply();
    }
}
