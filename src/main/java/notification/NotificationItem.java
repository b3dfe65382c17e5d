package notification;

// One upcoming reminder: its time (ms) and the line shown for it in the upcoming-reminders list.
public final class NotificationItem {
    public long time;
    public String text;
}
