/*
 * Serializable holder of active and deleted drink record lists, plus a static slot for one shared
 * instance.
 */
package com.lanratix.brirora.common.model.savedata.drinkdata;

import java.io.Serializable;
import java.util.List;

public class WTAppBaseData implements Serializable {

    private static final long serialVersionUID = 6833570003L;

    private List<WTAppOneDrinkData> drinks;
    private List<WTAppOneDrinkData> deletedDrinks;
    public static WTAppBaseData instance;

}
