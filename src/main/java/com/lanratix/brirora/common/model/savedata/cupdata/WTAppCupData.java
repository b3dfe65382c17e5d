/*
 * Saved cup preset with a name, drink type, amount and free flag. Its id is the creation time in
 * milliseconds, so cups created in the same millisecond share an id.
 */
package com.lanratix.brirora.common.model.savedata.cupdata;

import java.io.Serializable;

// 饮料杯数据
public class WTAppCupData implements Serializable {

    private static final long serialVersionUID = 6833570004L;

    // 饮料杯id，使用当前时间
    public String id;
    // 饮料杯名字
    public String name;
    // 饮料种类
    public int drinkType;
    // 数量
    public float drinkNum;
    // 是否免费
    public boolean free;

    public WTAppCupData() {
        this.id = String.valueOf(System.currentTimeMillis());
    }
}
