package notification;

import java.util.ArrayList;
import java.util.List;

// Upcoming reminders that share one header (their formatted date and time).
public final class NotificationGroup {
    public String header;
    public List<NotificationItem> items = new ArrayList<>();
}
