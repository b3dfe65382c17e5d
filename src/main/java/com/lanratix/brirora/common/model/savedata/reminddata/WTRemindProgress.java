/*
 * Serializable progress-based reminder setting: an on/off flag, a float progress value and a
 * custom flag.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import java.io.Serializable;

public class WTRemindProgress implements Serializable {
    private static final long serialVersionUID = 6833570011L;

    public boolean activate;
    public float progress;
    public boolean isCustom;
}
