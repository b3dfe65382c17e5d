/*
 * Serializable interval reminder setting: an on/off flag, an integer interval and whether it is
 * custom.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import java.io.Serializable;

public class WTRemindInterval implements Serializable {
    private static final long serialVersionUID = 6833570010L;

    public boolean activate;
    public int interval;
    public boolean isCustom;
}
