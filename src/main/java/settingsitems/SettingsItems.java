/*
 * Fixed order of the setting groups as the settings list shows them.
 */
package settingsitems;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;

// 设置页的分组，按显示顺序排列（表头之后、页脚之前）
public final class SettingsItems {

    /**
     * Six entries, whose positions line up with LogTagSource's TAG_0 to TAG_5, so reordering one
     * means reordering the other.
     */
    public static final WTEnumUtils.WTSettingGroupType[] ROWS = {
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeReminder,
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeDrink,
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeAppearance,
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeGeneral,
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeData,
            WTEnumUtils.WTSettingGroupType.WTSettingGroupTypeSupport
    };

    /**
     * No instances; the class is static only.
     */
    private SettingsItems() {
    }
}
