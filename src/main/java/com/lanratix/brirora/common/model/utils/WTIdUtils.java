/*
 * Looks up Android resource ids by building a resource name from a prefix, an index and an
 * optional suffix, and maps a drink type to its icon drawable. Many methods are aliases that
 * forward unchanged to one of three core lookups. getIdentifier yields 0 when no resource has the
 * name, and a null drink model also gives 0.
 */
package com.lanratix.brirora.common.model.utils;

import android.content.Context;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;

// 按名字取资源 id
public final class WTIdUtils {

    public enum WTIdType {
        WTIdTypeDrawable,
        WTIdTypeID,
        WTIdTypeString
    }

    // 资源名：前缀 + 序号 + 后缀
    public static int getResourceId(Context context, String prefix, String suffix, int index, WTIdType type) {
        // A null suffix adds nothing: prefix "drink_btn_type" and index 3 give "drink_btn_type3".
        String name = prefix + index + (suffix == null ? "" : suffix);
        // Any type other than String or ID, including null, is looked up as a drawable.
        String defType = WTIdType.WTIdTypeString == type ? "string" : WTIdType.WTIdTypeID == type ? "id" : "drawable";
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static int getIdentifier(Context context, String prefix, String suffix, int index, WTIdType type) {
        return getResourceId(context, prefix, suffix, index, type);
    }

    public static int getResId(Context context, String prefix, String suffix, int index, WTIdType type) {
        return getResourceId(context, prefix, suffix, index, type);
    }

    public static int b(Context context, String prefix, String suffix, int index, WTIdType type) {
        return getResourceId(context, prefix, suffix, index, type);
    }

    // 图片：前缀 + 序号
    public static int getResourceId(Context context, int index, String prefix) {
        return getResourceId(context, prefix, null, index, WTIdType.WTIdTypeDrawable);
    }

    public static int getDrawableId(Context context, int index, String prefix) {
        return getResourceId(context, index, prefix);
    }

    public static int getIdByName(Context context, int index, String prefix) {
        return getResourceId(context, index, prefix);
    }

    // 饮料图标：内置饮料用饮料序号，自定义饮料用所选图标
    public static int getDrinkIconId(Context context, WTDrinkTypeModel model) {
        if (model == null) {
            return 0;
        }
        // Built-in drinks use their own drinkId as the icon index.
        int iconId = model.drinkId;
        if (model.isCustom()) {
            // Custom drinks that point to a config icon use customIconId as is; others are offset
            // by 1000, so icon 5 becomes index 1005 and, with the simple icon style, the name
            // drink_btn_type1005.
            iconId = model.useConfigDrinkType ? model.customIconId : model.customIconId + 1000;
        }
        String prefix = WTEnumUtils.WTDrinkIconType.WTDrinkIconTypeClassic == WTProfileData.getInstance().drinkIconType
                ? "drink_btn_create_type" : "drink_btn_type";
        return getResourceId(context, iconId, prefix);
    }

    public static int getDrinkIconRes(Context context, WTDrinkTypeModel model) {
        return getDrinkIconId(context, model);
    }

    public static int getDrinkIconResId(Context context, WTDrinkTypeModel model) {
        return getDrinkIconId(context, model);
    }

    public static int getDrinkTypeIconId(Context context, WTDrinkTypeModel model) {
        return getDrinkIconId(context, model);
    }

    public static int getIconResId(Context context, WTDrinkTypeModel model) {
        return getDrinkIconId(context, model);
    }

    public static int getDrinkIcon(Context context, WTDrinkTypeModel model) {
        return getDrinkIconId(context, model);
    }
}
