/*
 * Drink type read from JSON through Gson names. It extends the localized model, so its display
 * name is the localized title. Its ratios scale a recorded amount into water, calories and
 * caffeine, and ids of 1000 and above mark user-made types.
 */
package com.lanratix.brirora.common.model.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class WTDrinkTypeModel extends WTLocalizedModel {

    private static final long serialVersionUID = 5833570002L;

    // 饮料序号
    @SerializedName("id")
    public int drinkId;
    // 饮料含有的水比率
    @SerializedName("ratio")
    public float waterRatio;
    // 饮料的热量比率
    @SerializedName("calories_ratio")
    private float caloriesRatio;
    // 饮料的咖啡因比率
    @SerializedName("caffeine_ratio")
    public float caffeineRatio;
    public boolean useConfigDrinkType;
    // 饮料是否被删除
    public boolean deleted;
    // 自定义饮料图标id
    public int customIconId;
    // 饮料色调
    private String color;
    // 饮料是否被用户修改过
    private boolean userModified;

    // 转换颜色
    public final int getColorValue() {
        // Color is stored without the leading '#', so "FF8800" is parsed as "#FF8800". A null
        // color gives 0, and text that Color.parseColor cannot read makes it throw.
        if (color == null) {
            return 0;
        } else {
            return Color.parseColor("#" + color);
        }
    }

    public final String getColor() {
        return this.color;
    }

    // 判断是否是自定义饮料
    public final boolean isCustom() {
        if (this.drinkId >= 1000) {
            return true;
        }
        return false;
    }

    public final String getName() {
        return getLocalizedTitle();
    }

    public final void setColor(String str) {
        this.color = str;
    }
}
