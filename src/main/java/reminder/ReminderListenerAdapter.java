/*
 * Ties a reminder edit view to the message list listener and declares no methods of its own.
 */
package reminder;

import app.reminder2.MessageAdapter;

public final class ReminderListenerAdapter implements MessageAdapter.MessageListener {

    public final ReminderEditView owner;

    public ReminderListenerAdapter(ReminderEditView owner) {
        this.owner = owner;
    }
}
