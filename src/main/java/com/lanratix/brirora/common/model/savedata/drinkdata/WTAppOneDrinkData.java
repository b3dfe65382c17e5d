/*
 * One drink record with its type, amount, timestamps, deleted flag and source details. Static
 * helpers scale an amount by the ratio of the profile's unit from DrinkConfigHolder and format it
 * for display, switching to litres for large millilitre amounts. getWaterAmount scales the amount
 * by the drink type's water ratio, and most of the one-line methods at the end delegate to these.
 */
package com.lanratix.brirora.common.model.savedata.drinkdata;

import androidx.activity.q_2;
import androidx.activity.AppHelpers;

import util.ViewUtils;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.io.Serializable;

import config.DrinkConfigHolder;

// 饮料记录
public class WTAppOneDrinkData implements Serializable {

    private static final long serialVersionUID = 6833570002L;

    // 饮料记录id，使用当前时间
    public String id;
    // 饮料类型
    public int drinkType;
    // 数量
    public float drinkNum;
    public float percent;
    public float progress;
    // 记录时间戳
    public long timestamp;
    // 上一次的时间戳
    public long lastTimestamp;
    // 记录是否被删除
    public boolean deleted;
    public String currentSourceName;
    public String originalSourceName;
    public WTEnumUtils.WTDrinkPlatformType platformType;

    public WTAppOneDrinkData() {
        long currentTimeMillis = System.currentTimeMillis();
        this.lastTimestamp = currentTimeMillis;
        // The id is the creation time in whole seconds cast to int. Records made in the same
        // second therefore share an id, and WTDrinkOneDayData.addDrinkRecord rejects the second
        // one.
        this.id = String.valueOf((int) (currentTimeMillis / 1000));
        this.timestamp = this.lastTimestamp;
    }

    public static float convertToWater(float amount) {
        WTProfileData instance = WTProfileData.getInstance();
        // The ratio is looked up again on every call. For example, with a unit ratio of 1, an
        // amount of 250 stays 250.
        return DrinkConfigHolder.instance.getUnitModel(instance.unit).drink_unit_ratio * amount;
    }

    // 复制数据
    public final void copyFrom(WTAppOneDrinkData source, boolean copyId) {
        // Only the id (when asked), the timestamps, type, amount and deleted flag are copied.
        // Percent, progress, source names and platform type keep their current values.
        if (copyId) {
            this.id = String.format("%s", new Object[]{source.id});
        }
        this.timestamp = source.timestamp;
        this.drinkType = source.drinkType;
        this.drinkNum = source.drinkNum;
        this.lastTimestamp = source.lastTimestamp;
        this.deleted = source.deleted;
    }

    // 获得水的数量
    public final float getWaterAmount() {
        float amount = drinkNum;
        WTProfileData instance = WTProfileData.getInstance();
        int type = drinkType;
        instance.getClass();
        WTDrinkTypeModel model = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(type);

        // A type with no model counts fully as water, so 300 gives 300. With a water ratio of 0.8,
        // 300 gives 240.
        if (model != null) {
            return amount * model.waterRatio;
        } else {
            return amount * 1.0f;
        }
    }

    // 使用的单位格式化输出
    public static String formatAmount(float amount, boolean forceMl) {
        int unit = 0;
        float convertedWater = convertToWater(amount);

        // The litre check uses the unconverted amount. For example, in a millilitre profile with
        // ratio 1, an amount of 1500 becomes 1.5 and ends with "L" unless forceMl is set.
        if (!forceMl && WTProfileData.getInstance().isMlUnit() && Math.abs(amount) >= 1000) {
            convertedWater /= 1000;
            unit = 1;
        }

        String amount2 = AppHelpers.formatNumber(convertedWater);
        // Outside the pound/ounce unit, a non-litre value loses its fraction and gets one comma
        // before its last three digits, so 2500.7 becomes "2,500". Values under 1000, negatives
        // included, are only truncated.
        if (!WTProfileData.getInstance().isPoundOunceUnit() && unit == 0) {
            if (convertedWater >= 1000) {
                String waterStr = String.valueOf((int) convertedWater);
                amount2 = waterStr.substring(0, waterStr.length() - 3) + "," + waterStr.substring(waterStr.length() - 3);
            } else {
                int water = (int) convertedWater;
                amount2 = String.valueOf(water);
            }
        }

        if (unit != 0) {
            return q_2.d(amount2, "L");
        }

        return ViewUtils.newStringBuilder(amount2).append(AppUtils.getVolumeUnit(WTProfileData.getInstance().unit)).toString();
    }

    // 是否有效，时间戳（秒）早于下限的记录视为无效
    public final boolean isValid() {
        // The millisecond timestamp is divided by 1000 and compared with a lower bound in seconds.
        // Type -1 or 100000 is logged as fatal and rejected. A valid amount must be at least 1 and
        // below 10000.
        if (timestamp / 1000.0f >= 1.513728E9f) {
            if (drinkType != -1 && drinkType != 100000) {
                return drinkNum >= 1 && drinkNum < 10000;
            }
            AppUtils.logFatal(String.format("Type is invalid: %s", new Object[]{this}));
        }
        return false;
    }

    public static float getDrinkNum(float amount) { return convertToWater(amount); }

    public static float toDisplayAmount(float amount) { return convertToWater(amount); }

    public static String getDrinkString(float amount) { return formatAmount(amount, false); }

    // 第三个参数为兼容调用保留，显示与 formatAmount 相同
    public static String getDrinkString(float amount, boolean forceMl, boolean withUnit) { return formatAmount(amount, forceMl); }

    // 按本地习惯分组的整数
    public static String getLocalString(int value) { return java.text.NumberFormat.getInstance().format(value); }

    public final float getWaters() { return getWaterAmount(); }

    public final float getHydration() { return getWaterAmount(); }

    public static String getAmountString(float amount, boolean forceMl) { return formatAmount(amount, forceMl); }
}
