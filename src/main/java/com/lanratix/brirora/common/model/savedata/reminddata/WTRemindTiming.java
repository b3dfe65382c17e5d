/*
 * Serializable timed reminder holding a date string and whether it is active.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import java.io.Serializable;

public class WTRemindTiming implements Serializable {
    private static final long serialVersionUID = 6833570009L;

    public String dateString;
    public boolean activate;
}
