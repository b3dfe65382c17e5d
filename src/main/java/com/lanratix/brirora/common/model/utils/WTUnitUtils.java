/*
 * Returns the volume unit text for a WTUnit via AppUtils.getVolumeUnit; getUnitLabel and
 * getUnitName give the same result.
 */
package com.lanratix.brirora.common.model.utils;

// 单位文字
public final class WTUnitUtils {

    // 饮水单位：ml、oz 或 L
    public static String getUnitLabel(WTEnumUtils.WTUnit unit) {
        return AppUtils.getVolumeUnit(unit);
    }

    public static String getUnitName(WTEnumUtils.WTUnit unit) {
        return AppUtils.getVolumeUnit(unit);
    }

    // 收到提醒通知时的钩子，无需处理
    public static void onNotificationReceived() {
    }
}
