/*
 * Gathers the app's enums for units, profile, appearance, history, settings, reminders and
 * feedback, plus shared arrays of some enums' values. The arrays are built once when the class
 * loads, whereas values() returns a new copy on each call.
 */
package com.lanratix.brirora.common.model.utils;

// 枚举
public final class WTEnumUtils {

    // 单位（体重|饮水），顺序与 drink_units.json 一致
    public enum WTUnit {
        WTUnitKgml,
        WTUnitLbozUs,
        WTUnitLbozUk,
        WTUnitLbml,
        WTUnitLbL,
        WTUnitKgL
    }

    public enum WTGenderType {
        WTGenderTypeMan,
        WTGenderTypeWomen,
        WTGenderTypeLactatingWomen,
        WTGenderTypePregnantWoman
    }

    public enum WTExerciseType {
        WTExerciseTypeSedentary,
        WTExerciseTypeSlight,
        WTExerciseTypeModeration,
        WTExerciseTypeActive
    }

    public enum WTThemeType {
        /**
         * themeTypes lists these three in declaration order, WTThemeTypeSystem first.
         */
        WTThemeTypeSystem,
        WTThemeTypeLight,
        WTThemeTypeDark
    }

    public enum WTHistoryDateType {
        WTHistoryDateTypeDay,
        WTHistoryDateTypeWeek,
        WTHistoryDateTypeMonth,
        WTHistoryDateTypeYear
    }

    public enum WTPageColorType {
        WTPageColorTypeDefault,
        WTPageColorTypeBlueSec,
        WTPageColorTypeGray,
        WTPageColorTypeGraySec,
        WTPageColorTypeNavSec,
        WTPageColorTypeBgWhite
    }

    // 杯子显示数量或名字
    public enum WTDrinkBraleZa {
        WTDrinkBraleZaML,
        WTDrinkBraleZaName
    }

    /**
     * WTIdUtils picks the drink_btn_create_type image prefix for WTDrinkIconTypeClassic and
     * drink_btn_type for WTDrinkIconTypeSimple.
     */
    public enum WTDrinkIconType {
        WTDrinkIconTypeSimple,
        WTDrinkIconTypeClassic
    }

    // 首页进度：圆环或角色
    public enum WTEvroRaType {
        WTEvroRaTypeRing,
        WTEvroRaTypeRole
    }

    public enum WTDrinkBottomType {
        WTDrinkBottomTypeRecord,
        WTDrinkBottomTypeCup
    }

    /**
     * addDrinkOnPlatform stores one of these on each drink record it adds.
     */
    public enum WTDrinkPlatformType {
        WTDrinkPlatformTypePhoneApp,
        WTDrinkPlatformTypePadApp
    }

    // 设置项，顺序与设置页的图标、标题一致
    public enum WTSettingType {
        /**
         * Because the order must match the settings page icons and titles, adding a constant
         * anywhere but the end needs the same change there.
         */
        WTSettingTypeTodayGoal,
        WTSettingTypeClock,
        WTSettingTypeRemind,
        WTSettingTypeNotRemind,
        WTSettingTypeAIRemind,
        WTSettingTypeWeeklyMode,
        WTSettingTypeOnlyWatchRemind,
        WTSettingTypeAchievement,
        WTSettingTypeMark,
        WTSettingTypeBell,
        WTSettingTypeMessage,
        WTSettingTypeNotificationList,
        WTSettingTypeSortAndCreate,
        WTSettingTypeCup,
        WTSettingTypeWaterContent,
        WTSettingTypeSound,
        WTSettingTypeTouch,
        WTSettingTypeTheme,
        WTSettingTypeHome,
        WTSettingTypeDrinkIcon,
        WTSettingTypeComponents,
        WTSettingTypeAppIcon,
        WTSettingTypeAppWatch,
        WTSettingTypeSecondMode,
        WTSettingTypeSourceInformation,
        WTSettingTypeRestore,
        WTSettingTypeLanguage,
        WTSettingTypeUnit,
        WTSettingTypeDayOfStart,
        WTSettingTypeWeekOfStart,
        WTSettingTypeSiri,
        WTSettingType24hourSystem,
        WTSettingTypeWatermark,
        WTSettingTypeFitbit,
        WTSettingTypeiCloud,
        WTSettingTypeiCloudRead,
        WTSettingTypeHealthSync,
        WTSettingTypeHealthInput,
        WTSettingTypeExportCSV,
        WTSettingTypeImportCSV,
        WTSettingTypeUrl,
        WTSettingTypeHelpAndFeedback,
        WTSettingTypeRate,
        WTSettingTypeShare
    }

    public enum WTSettingGroupType {
        WTSettingGroupTypeReminder,
        WTSettingGroupTypeDrink,
        WTSettingGroupTypeAppearance,
        WTSettingGroupTypeGeneral,
        WTSettingGroupTypeData,
        WTSettingGroupTypeSupport
    }

    // 角标
    public enum WTMarkType {
        WTMarkTypeNone,
        WTMarkTypeCurrentProgress,
        WTMarkTypeRemainingProgress,
        WTMarkTypeCurrentHydration,
        WTMarkTypeRemainingHydration,
        WTMarkTypeLastLoggedDrink
    }

    /**
     * WTTimeModeAutomatic sits beside the explicit 12- and 24-hour choices; timeModes holds all
     * three in this order.
     */
    public enum WTTimeMode {
        WTTimeModeAutomatic,
        WTTimeMode12Hour,
        WTTimeMode24Hour
    }

    public enum WTHelpType {
        WTHelpTypeAll,
        WTHelpTypeWater,
        WTHelpTypeCaffeine,
        WTHelpTypeAlcohol
    }

    public enum WTFeedbackType {
        WTFeedbackTypeGeneral,
        WTFeedbackTypeMail,
        WTFeedbackTypeWb,
        WTFeedbackTypeRb,
        WTFeedbackTypeQQ,
        WTFeedbackTypeFb,
        WTFeedbackTypeIns
    }

    public enum WTRemindType {
        WTRemindTypeTiming,
        WTRemindTypeInterval,
        WTRemindTypeProgress
    }

    public enum WTAlertMenuType {
        WTAlertMenuTypeOk,
        WTAlertMenuTypeCancel,
        WTAlertMenuTypeDone
    }

    /**
     * units, UNITS and unitValues name one and the same array, so writing an element through one
     * name changes what the others see.
     */
    public static final WTUnit[] units = WTUnit.values();
    public static final WTUnit[] UNITS = units;
    public static final WTUnit[] unitValues = units;
    /**
     * Each is its own array, filled once when the class loads.
     */
    public static final WTThemeType[] themeTypes = WTThemeType.values();
    public static final WTMarkType[] markTypes = WTMarkType.values();
    public static final WTTimeMode[] timeModes = WTTimeMode.values();

    // 中文用户的反馈渠道
    public static final WTFeedbackType[] FEEDBACK_ITEMS_LOCALIZED = {WTFeedbackType.WTFeedbackTypeGeneral,
            WTFeedbackType.WTFeedbackTypeMail, WTFeedbackType.WTFeedbackTypeWb, WTFeedbackType.WTFeedbackTypeRb,
            WTFeedbackType.WTFeedbackTypeQQ};
    /**
     * The default channel list has four entries: it shares General and Mail with the localized
     * list but has Fb and Ins in place of that list's other three.
     */
    public static final WTFeedbackType[] FEEDBACK_ITEMS_DEFAULT = {WTFeedbackType.WTFeedbackTypeGeneral,
            WTFeedbackType.WTFeedbackTypeMail, WTFeedbackType.WTFeedbackTypeFb, WTFeedbackType.WTFeedbackTypeIns};
}
