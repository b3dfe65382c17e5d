/*
 * Holds the outcome of adding one drink record; addDrink treats only WTAddOneDrinkDataSuccess as
 * added, and the constructor leaves status null.
 */
package com.lanratix.brirora.common.model.savedata.drinkdata;

// 添加饮料记录的结果
public class WTAddOneDrinkDataResult {

    public enum WTAddOneDrinkDataStatus {
        WTAddOneDrinkDataSuccess,
        WTAddOneDrinkDataFailedLocalOld,
        WTAddOneDrinkDataFailedLocalNew,
        WTAddOneDrinkDataFailedLocalEqual
    }

    public WTAddOneDrinkDataStatus status;

    public WTAddOneDrinkDataResult() {
    }
}
