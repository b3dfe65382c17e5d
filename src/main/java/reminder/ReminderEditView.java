/*
 * Opens the message editor for a reminder and reloads the reminder list afterwards. openEditor
 * sends the message, its group, a time-editing flag and a weak reference to this view. As the
 * editor's listener, this view's onMessageGroupChanged and onDismiss both refill adapter from the
 * reminder store.
 */
package reminder;

import android.content.Context;
import android.content.Intent;

import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.settingeditor.activity.editmessageactivity.WTEditMessageActivity;

import app.base.BaseActivity;
import remind.IconTextView;
import reminder3.RemindAdapter;

import java.lang.ref.WeakReference;

public final class ReminderEditView extends RoundedRelativeLayout
        implements WTEditMessageActivity.OnMessageActionListener {

    public RemindAdapter adapter;
    public IconTextView addPeriodButton;
    public static final int NONE = 0;

    public ReminderEditView(Context context) {
        super(context);
    }

    public final void openEditor(WTRemindMessage remindMessage, WTRemindMessageGroup messageGroup, boolean showTime) {
        // create intent
        final Intent intent;
        final WTIntentExtra extra = new WTIntentExtra();
        extra.message = remindMessage;
        extra.messageGroup = messageGroup;
        extra.editMessageTime = showTime;
        extra.baseActivityDelegate = new WeakReference<>(this);
        // The context is cast, so this view must sit in a BaseActivity. The editor reaches this
        // view only through the weak reference.
        intent = ((BaseActivity) this.getContext()).createIntent(this.getContext(), WTEditMessageActivity.class, extra, true);
        BaseActivity.launchIntent(this.getContext(), intent);
    }

    @Override
    public final void onMessageGroupChanged(WTRemindMessageGroup messageGroup) {
        // The group is saved before reloading, so the adapter receives the updated list.
        WTRemindData.getInstance().updateMessageGroup(messageGroup);
        adapter.setGroups(WTRemindData.getInstance().getMessageGroups());
    }

    @Override
    public final void onDismiss() {
        // Reloads the list but saves nothing.
        adapter.setGroups(WTRemindData.getInstance().getMessageGroups());
    }
}
