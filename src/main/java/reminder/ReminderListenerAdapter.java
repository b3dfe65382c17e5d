package reminder;

import message.MessageAdapter;

public final class ReminderListenerAdapter implements MessageAdapter.MessageListener {

    public final ReminderEditView owner;

    public ReminderListenerAdapter(ReminderEditView owner) {
        this.owner = owner;
    }
}
