package comparator;

import java.util.Comparator;

import notification.NotificationItem;

// Orders upcoming reminders by time; kind 1 is earliest first.
public final class TimeComparator implements Comparator<NotificationItem> {
    public final int kind;

    public TimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(NotificationItem a, NotificationItem b) {
        return Long.compare(a.time, b.time);
    }
}
