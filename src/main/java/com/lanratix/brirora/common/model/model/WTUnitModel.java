/*
 * Gson-mapped measurement unit holding display names and the ratios that relate this unit to the
 * base volume and weight units.
 */
package com.lanratix.brirora.common.model.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WTUnitModel implements Serializable {

    private static final long serialVersionUID = 5833570000L;

    // 体积单位名称
    @SerializedName("drinking_unit_name")
    public String drink_unit_name;
    // 体积单位全名
    @SerializedName("drinking_unit_full_name")
    public String drink_unit_full_name;
    // 体积单位与基础单位的比率
    @SerializedName("drinking_ratio")
    public float drink_unit_ratio;
    // 重量单位名称
    public String weight_unit_name;
    // 重量单位与基础单位的比率
    @SerializedName("weight_ratio")
    public float weight_unit_ratio;

}
