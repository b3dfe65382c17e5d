/*
 * One day's drink records with the day's date string and an optional configured target. Records
 * are added through addDrinkRecord, which rejects any id already present and keeps the list
 * sorted. Totals split records by the sign of their water amount, and negative water raises the
 * day's target, which progress and goal checks then use.
 */
package com.lanratix.brirora.common.model.savedata.drinkdata;

import android.util.Log;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;

import billing.ProductDetailsLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 每天饮料记录
public class WTDrinkOneDayData implements Serializable {
    private static final long serialVersionUID = 6833570006L;

    // 日期字符串，表示记录的日期
    public String date;
    // 饮料目标，float类型的值
    public float configDrinkTargetFloat;
    // 饮料记录 list
    private List<WTAppOneDrinkData> drinkTimes;
    // 添加饮料记录
    public final WTAddOneDrinkDataResult addDrinkRecord(WTAppOneDrinkData data) {
        // When an id matches, the method returns without touching the list. The status only says
        // whether the stored lastTimestamp is older, newer or equal: for example, stored 100 and
        // incoming 200 gives FailedLocalOld.
        WTAddOneDrinkDataResult result = new WTAddOneDrinkDataResult();
        // 遍历一天中的所有饮料记录
        for (WTAppOneDrinkData existing : getDrinkTimes()) {
            // 如果饮料记录ID相同
            if (existing.id.equals(data.id)) {
                // 如果本地饮料记录的时间戳较早
                if (Math.floor(existing.lastTimestamp) < Math.floor(data.lastTimestamp)) {
                    // 日志记录：添加一个已存在的旧记录
                    Log.i("Add an exist old record:", "local=" + existing + "insert=" + data);
                    // 记录状态枚举为失败，表示已存在旧记录
                    result.status = WTAddOneDrinkDataResult.WTAddOneDrinkDataStatus.WTAddOneDrinkDataFailedLocalOld;
                } // 如果本地饮料记录的时间戳较晚
                else if (Math.floor(existing.lastTimestamp) > Math.floor(data.lastTimestamp)) {
                    // 日志记录：添加一个已存在的新记录
                    Log.i("Add an exist new record:", "local=" + existing + "insert=" + data);
                    // 记录状态枚举为失败，表示已存在新记录
                    result.status = WTAddOneDrinkDataResult.WTAddOneDrinkDataStatus.WTAddOneDrinkDataFailedLocalNew;
                } // 如果当前饮料记录的时间戳相等
                else {
                    // 日志记录：添加一个已存在的相同记录
                    Log.i("Add an exist equal record:", "local=" + existing + "insert=" + data);
                    // 记录状态枚举为失败，表示已存在相同记录
                    result.status = WTAddOneDrinkDataResult.WTAddOneDrinkDataStatus.WTAddOneDrinkDataFailedLocalEqual;
                }
                // 返回添加结果
                return result;
            }
        }
        // 如果饮料记录ID不存在，则将新的饮料记录添加到列表中
        getDrinkTimes().add(data);
        // 对列表中的饮料记录进行排序
        sortDrinkTimes();
        // 记录状态枚举为成功，表示添加成功
        result.status = WTAddOneDrinkDataResult.WTAddOneDrinkDataStatus.WTAddOneDrinkDataSuccess;
        // 返回添加结果
        return result;
    }

    // 复制指定类型的饮料记录
    public final void copyFiltered(WTDrinkOneDayData other, int drinkType) {
        // Existing records are dropped first, so afterwards the list holds only copies taken from
        // other, and -1 keeps every type. The copies are new objects with the same ids, so editing
        // them leaves other's records unchanged.
        getDrinkTimes().clear();
        for (WTAppOneDrinkData oneDrinkData : other.getDrinkTimes()) {
            // 如果指定的饮料类型不是全部类型并且当前记录的饮料类型不是指定类型，则跳过当前记录
            if (drinkType != -1 && oneDrinkData.drinkType != drinkType) {
                continue;
            }
            // 创建一个新的饮料记录对象并复制当前记录的数据
            WTAppOneDrinkData wtAppOneDrinkData = new WTAppOneDrinkData();
            wtAppOneDrinkData.copyFrom(oneDrinkData, true);
            // 将复制的饮料记录对象添加到列表中
            getDrinkTimes().add(wtAppOneDrinkData);
        }
        // 更新日期
        this.date = String.format("%s", other.date);
        // 更新配置的饮料摄入目标
        this.configDrinkTargetFloat = other.configDrinkTargetFloat;
    }

    // 计算每日目标摄入量
    public final float getDailyTarget() {
        float configDrinkTargetFloat = this.configDrinkTargetFloat;
        // A configured target above zero takes precedence over the profile target. In either case
        // the day's negative water is added, so a target of 2000 with one record of -300 water
        // gives 2300.
        if (configDrinkTargetFloat > 0.0f) {
            return getNegativeWater() + configDrinkTargetFloat;
        }
        float drinkTargetFloat = WTProfileData.getInstance().drinkTargetFloat;
        return getNegativeWater() + drinkTargetFloat;
    }

    // 获取饮料记录列表
    public final List<WTAppOneDrinkData> getDrinkTimes() {
        // Callers always get a non-null list, and it is the live list rather than a copy, so their
        // changes apply to this day.
        if (drinkTimes == null) {
            drinkTimes = new ArrayList<>();  // 如果饮料记录列表为空，则创建一个新的列表
        }
        return drinkTimes;  // 返回饮料记录列表
    }


    // 计算负水摄入量
    public final float getNegativeWater() {
        float f = 0.0f;  // 初始化变量用于存储负水摄入量
        for (int i = 0; i < getDrinkTimes().size(); i++) {
            // A record counts here when its drink type has a negative water ratio or its amount is
            // negative. For example, water amounts of 500 and -200 give 200.
            float waterAmount = ((WTAppOneDrinkData) getDrinkTimes().get(i)).getWaterAmount();  // 获取每次饮水的水量
            if (waterAmount < 0.0f) {
                f += Math.abs(waterAmount);  // 如果饮水量为负数，则将其绝对值加入负水摄入量的总和中
            }
        }
        return f;  // 返回负水摄入量的总和
    }

    // 判断是否达到目标日摄入量
    public final boolean isTargetReached() {
        return getDailyTarget() > 0.0f && getPositiveWater() >= getDailyTarget();  // 如果日目标大于零并且已摄入的正水量达到或超过了日目标，则返回true，否则返回false
    }

    // 获取进度百分比
    public final float getProgress(boolean clamp) {
        // 0/0 gives NaN, which becomes 0. A zero target with positive water gives Infinity, which
        // clamping turns into 1 and the unclamped path returns as is. For example, 1500 of 2000
        // gives 0.75.
        float progress = getPositiveWater() / getDailyTarget();
        if (Float.isNaN(progress)) {
            progress = 0.0f;
        }
        if (clamp) {
            return Math.min(Math.max(0.0f, progress), 1.0f);  // 如果参数clamp为true，则返回进度百分比的范围在0到1之间
        } else {
            return Math.max(0.0f, progress);  // 否则，返回进度百分比的范围不被限制在0到1之间
        }
    }


    // 对饮料记录列表进行排序
    public final void sortDrinkTimes() {
        // Runs after each successful add so the list stays in the comparator's order. Code that
        // edits the list directly can call this or update() to restore that order.
        getDrinkTimes().sort(new ProductDetailsLoader(1));  // 使用ProductDetailsLoader中的比较器对饮料记录列表进行排序
    }

    // 获取指定饮料类型的摄入量
    public final float getDrinkAmountByType(WTDrinkTypeModel drinkTypeModel) {
        float f = 0;  // 初始化变量用于存储指定饮料类型的摄入量
        for (int i = 0; i < getDrinkTimes().size(); i++) {
            WTAppOneDrinkData oneDrinkData = getDrinkTimes().get(i);  // 获取当前饮料记录
            // The sum uses the raw drinkNum, not the water amount, so a type with a water ratio of
            // 0.5 still adds its full amount.
            if (drinkTypeModel != null && drinkTypeModel.drinkId != oneDrinkData.drinkType) {
                continue;  // 如果参数指定的饮料类型不为空，并且当前饮料记录的类型不是指定类型，则跳过本次循环
            }
            f += oneDrinkData.drinkNum;  // 累加指定饮料类型的摄入量
        }
        return f;  // 返回指定饮料类型的摄入量总和
    }


    // 计算正水摄入量
    public final float getPositiveWater() {
        float f = 0.0f;
        for (int i = 0; i < getDrinkTimes().size(); i++) {
            float waterAmount = getDrinkTimes().get(i).getWaterAmount();
            // Zero and negative water amounts are skipped here. Negative amounts only raise the
            // target, through getNegativeWater.
            if (waterAmount > 0.0f) {
                f += waterAmount;
            }
        }
        return f;
    }

    /**
     * The methods below are aliases for the calculations above.
     */
    public final float totalWaterNum() { return getPositiveWater(); }

    public final float drinkTargetFloat() { return getDailyTarget(); }

    public final float getGoal() { return getDailyTarget(); }

    public final List<WTAppOneDrinkData> getDrinkList() { return getDrinkTimes(); }

    public final List<WTAppOneDrinkData> getDrinks() { return getDrinkTimes(); }

    public final float getTotalAmount(WTDrinkTypeModel drinkTypeModel) { return getDrinkAmountByType(drinkTypeModel); }

    public final float getTotalDrinkNum() { return getDrinkAmountByType(null); }

    public final void update() { sortDrinkTimes(); }
}
