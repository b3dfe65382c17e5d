/*
 * Static gate for settings. isUnlocked asks the purchase manager first and consults the fixed
 * Pro-only list only after that.
 */
package access;

import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTSettingType;

// 设置项是否可用：Pro 专属的设置项只对 Pro 用户开放（与设置行上的 Pro 角标一致）
public final class FeatureAccess {

    private FeatureAccess() {
    }

    public static boolean isUnlocked(WTSettingType type) {
        // This short-circuits: for a Pro user isProOnly never runs, so even a null type returns
        // true.
        return WTIAPManager.isProUser() || !isProOnly(type);
    }

    public static boolean isProOnly(WTSettingType type) {
        // Fourteen types fall through to true and any other type is free. A null type throws
        // NullPointerException here.
        switch (type) {
            case WTSettingTypeOnlyWatchRemind:
            case WTSettingTypeBell:
            case WTSettingTypeMessage:
            case WTSettingTypeSortAndCreate:
            case WTSettingTypeCup:
            case WTSettingTypeSound:
            case WTSettingTypeHome:
            case WTSettingTypeComponents:
            case WTSettingTypeAppIcon:
            case WTSettingTypeAppWatch:
            case WTSettingTypeSourceInformation:
            case WTSettingTypeSiri:
            case WTSettingTypeWatermark:
            case WTSettingTypeDayOfStart:
                return true;
            default:
                return false;
        }
    }
}
