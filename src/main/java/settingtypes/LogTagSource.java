/*
 * Static tables of the setting rows each group shows, plus two lookups that pick a row's trailing
 * control and decide whether its title gets an info button. The two lookups are independent, so
 * one type can have both: Remind, AIRemind, OnlyWatchRemind, SecondMode and SourceInformation
 * return true from each. A row's final look comes from combining its group table entry with both
 * answers.
 */
package settingtypes;

import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTSettingType;

// 每个设置分组显示的设置项（TAG_0..TAG_5 与 WTSettingGroupType 的顺序一致），以及各设置项行上的开关和说明按钮
public final class LogTagSource {

    // 提醒
    public static final WTSettingType[] TAG_0 = {
            WTSettingType.WTSettingTypeRemind,
            WTSettingType.WTSettingTypeNotRemind,
            WTSettingType.WTSettingTypeAIRemind,
            WTSettingType.WTSettingTypeWeeklyMode,
            WTSettingType.WTSettingTypeAchievement,
            WTSettingType.WTSettingTypeMark,
            WTSettingType.WTSettingTypeBell,
            WTSettingType.WTSettingTypeMessage
    };

    // 饮水
    public static final WTSettingType[] TAG_1 = {
            WTSettingType.WTSettingTypeSortAndCreate,
            WTSettingType.WTSettingTypeCup,
            WTSettingType.WTSettingTypeWaterContent,
            WTSettingType.WTSettingTypeSound,
            WTSettingType.WTSettingTypeTouch
    };

    // 外观
    public static final WTSettingType[] TAG_2 = {
            WTSettingType.WTSettingTypeTheme,
            WTSettingType.WTSettingTypeHome,
            WTSettingType.WTSettingTypeDrinkIcon,
            WTSettingType.WTSettingTypeAppIcon,
            WTSettingType.WTSettingTypeSecondMode
    };

    // 通用
    public static final WTSettingType[] TAG_3 = {
            WTSettingType.WTSettingTypeRestore,
            WTSettingType.WTSettingTypeLanguage,
            WTSettingType.WTSettingTypeUnit,
            WTSettingType.WTSettingTypeDayOfStart,
            WTSettingType.WTSettingType24hourSystem,
            WTSettingType.WTSettingTypeWatermark
    };

    // 数据
    public static final WTSettingType[] TAG_4 = {
            WTSettingType.WTSettingTypeExportCSV,
            WTSettingType.WTSettingTypeImportCSV
    };

    // 支持
    public static final WTSettingType[] TAG_5 = {
            WTSettingType.WTSettingTypeHelpAndFeedback,
            WTSettingType.WTSettingTypeRate,
            WTSettingType.WTSettingTypeShare
    };

    /**
     * No instances; the tables and lookups are static only.
     */
    private LogTagSource() {
    }

    // 行右边是开关而不是箭头
    public static boolean hasSwitch(WTSettingType type) {
        // Any type not listed returns false, and its row gets an arrow; this covers WeeklyMode,
        // Bell, Cup and Language, among others. OnlyWatchRemind, SourceInformation, Fitbit and
        // iCloud are listed here but appear in none of the TAG arrays above.
        switch (type) {
            case WTSettingTypeRemind:
            case WTSettingTypeNotRemind:
            case WTSettingTypeAIRemind:
            case WTSettingTypeOnlyWatchRemind:
            case WTSettingTypeAchievement:
            case WTSettingTypeTouch:
            case WTSettingTypeSecondMode:
            case WTSettingTypeSourceInformation:
            case WTSettingTypeWatermark:
            case WTSettingTypeFitbit:
            case WTSettingTypeiCloud:
                return true;
            default:
                return false;
        }
    }

    // 标题后面有说明按钮（点开说明弹窗）
    public static boolean hasAboutButton(WTSettingType type) {
        // Seven types. WeeklyMode and DrinkIcon have the button but no switch, so their rows show
        // the info button together with an arrow. Every other unlisted type, including NotRemind
        // and Watermark, returns false.
        switch (type) {
            case WTSettingTypeRemind:
            case WTSettingTypeAIRemind:
            case WTSettingTypeWeeklyMode:
            case WTSettingTypeOnlyWatchRemind:
            case WTSettingTypeSecondMode:
            case WTSettingTypeSourceInformation:
            case WTSettingTypeDrinkIcon:
                return true;
            default:
                return false;
        }
    }
}
