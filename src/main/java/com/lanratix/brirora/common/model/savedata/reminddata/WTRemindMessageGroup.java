/*
 * Serializable group of reminder messages with a creation-time id, a date range kept as strings,
 * and a lazily created message list.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WTRemindMessageGroup implements Serializable {
    private static final long serialVersionUID = 6833570012L;

    public String groupId = String.valueOf(System.currentTimeMillis());

    private List<WTRemindMessage> messages;
    public boolean isOtherTiming;
    public String startDateString;
    public String endDateString;

    /**
     * Scans the list linearly; a message whose messageId matches one already present is dropped
     * without notice, so adding the same message twice leaves one entry.
     */
    public final void addMessage(WTRemindMessage hourReminderMessageModel) {
        for (WTRemindMessage msg : getMessages()) {
            if (msg.messageId.equals(hourReminderMessageModel.messageId)) {
                return;
            }
        }
        getMessages().add(hourReminderMessageModel);
    }

    public final List<WTRemindMessage> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }
}
