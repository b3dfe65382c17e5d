package store;

import java.util.ArrayList;
import java.util.List;

import notification.NotificationItem;

// In-memory app state shared by the screens: the reminders scheduled last (filled by WTMessageData
// after each rescheduling), listed by WTNotificationDetailActivity.
public final class AppDataStore {
    public static final AppDataStore instance = new AppDataStore();

    public final List<NotificationItem> notifications = new ArrayList<>();
}
