/*
 * Serializable reminder message whose id defaults to its creation time in milliseconds, with text
 * and an on/off flag.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import java.io.Serializable;

public class WTRemindMessage implements Serializable {
    private static final long serialVersionUID = 6833570013L;

    public String messageId = String.valueOf(System.currentTimeMillis());
    public String text;
    public boolean activate;
}
