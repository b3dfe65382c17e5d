/*
 * Serializable bundle of optional values passed between screens: a drink type, a drink record, a
 * cup, a reminder message or group, a date, and flags for creating a cup or editing a message
 * time. Callers fill in only what the receiving screen reads.
 */
package com.lanratix.brirora.common.model.intentextra;

import app.base.BaseActivity;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

public class WTIntentExtra implements Serializable {

    private static final long serialVersionUID = 6833570000L;

    public WTDrinkTypeModel drinkTypeModel;
    public WTAppOneDrinkData oneDrinkData;
    public WTAppCupData cupData;
    public WTRemindMessage message;
    public WTRemindMessageGroup messageGroup;
    public Date date;
    public boolean isCreateCup;
    public boolean editMessageTime;

    /**
     * Static, so every instance shares one map, and the map is not part of serialized state.
     */
    public static final HashMap extraMap = new HashMap();
    public WeakReference<BaseActivity.BaseActivityDelegate> baseActivityDelegate = null;

}
