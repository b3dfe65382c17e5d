package com.lanratix.brirora.common.model.savedata.reminddata;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

import java.util.List;

import notification.NotificationItem;
import store.AppDataStore;

// What the screens show of the reminders scheduled last. WTRemindData calls updateDateString on the
// main thread after each rescheduling: it lists the scheduled times for the upcoming-reminders
// screen (AppDataStore.notifications) and tells the pages (RemindNotificationSet) that they changed.
public final class WTMessageData {

    private static WTMessageData instance;

    public static WTMessageData getInstance() {
        if (null == instance) {
            instance = new WTMessageData();
        }
        return instance;
    }

    public final void updateDateString() {
        List<NotificationItem> notifications = AppDataStore.instance.notifications;
        notifications.clear();
        for (long timestamp : WTRemindData.getInstance().getRemindTimestamps()) {
            NotificationItem item = new NotificationItem();
            item.time = timestamp;
            notifications.add(item);
        }
        WTBroadcast.instance.dispatch(WTBroadcast.Action.RemindNotificationSet, null);
    }
}
