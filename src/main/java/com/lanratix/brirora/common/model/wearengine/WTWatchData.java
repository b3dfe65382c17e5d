/*
 * Holds a unit value and per-day drink records; the no-argument constructor leaves unit at -1.
 */
package com.lanratix.brirora.common.model.wearengine;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;

public class WTWatchData {
    public final int unit;
    public WTDrinkOneDayData[] dayDatas;

    public WTWatchData() {
        unit = -1;
    }
}
