/*
 * Shows how long remains until the next drink reminder. updateCountdown reads the shared reminder
 * data, picks the first stored time later than now, and writes the remaining whole seconds into
 * timeView, formatted by DateUtils. Nothing in this class schedules the call, so the text
 * changes only when something invokes updateCountdown.
 */
package ui.countdown;

import android.content.Context;

import app.dispatch.MultiTypeCallback;
import app.timer.PeriodicTimer;
import app.widget.TextLabelView;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import toggle.ReminderToggleView;

/**
 * Handles the countdown display for the next drink reminder.
 * Updates the text of the countdown based on current reminder data.
 */
public final class PageRefresher extends RoundedRelativeLayout {

    public static final int zeroValue = 0;

    public MultiTypeCallback callback;
    public TextLabelView timeView;  // Displays the actual countdown time text
    public ReminderToggleView toggleView;
    public PeriodicTimer timer;
    /**
     * While this is false, updateCountdown returns before touching reminder data, leaving the last
     * text shown; an empty reminder list or paused reminders do the same.
     */
    public boolean reminderOn;

    /**
     * Initializes a new instance of PageRefresher.
     *
     * @param context The context for view creation
     */
    public PageRefresher(Context context) {
        // Call the superclass constructor
        super(context);
    }

    /**
     * Updates the countdown text based on current reminder status.
     */
    public final void updateCountdown() {
        // Exit early if conditions are not met for active countdown display
        if (!reminderOn || WTRemindData.getInstance().getRemindTimes().isEmpty() || WTRemindData.getInstance().isPaused()) {
            // Return from the method if conditions are not met
            return;

        }
        // Get current system time in milliseconds
        long currentTime = System.currentTimeMillis();
        // Next reminder time after the current time; stays the current time if there is none
        long closestTime = currentTime;

        // Iterate through the list of reminder times to find the closest one
        for (long reminderTime : WTRemindData.getInstance().getRemindTimes()) { // List of all reminder times

            // Check if the reminder time is after the current time
            if (reminderTime > currentTime) {
                // The first later entry is the nearest only if the times are stored
                // earliest-first; with 09:00, 12:00 and 15:00 and the time now 10:30, the loop
                // picks 12:00, giving 5400 seconds.
                closestTime = reminderTime;
                // If no time is later, closestTime stays at currentTime and 0 seconds are
                // formatted; the int cast truncates, so 5400999 ms yields 5400.
                break;
            }
        }

        // Calculate the time difference in seconds
        int seconds = (int) ((closestTime - currentTime) / 1000.0f);
        // Format the time difference and update the countdown text
        timeView.setText(DateUtils.formatDuration(seconds));
    }
}
