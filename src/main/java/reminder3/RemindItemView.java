/*
 * One reminder-group card whose child views are created and assigned by RemindAdapter. Its two
 * setters push the bound group and listener down into the nested MessageAdapter and the title row,
 * so both fields must be set before either setter is called.
 */
package reminder3;

import android.content.Context;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import grouptitle.TitleRow;

import addmessage.AddRow;

import app.reminder2.MessageAdapter;

public final class RemindItemView extends RoundedRelativeLayout {

	public WTLinearLayout container;
	public TitleRow titleRow;
	public AddRow addRow;
	public MessageAdapter messageAdapter;
	public MessageAdapter.MessageListener messageListener;
	public WTRemindMessageGroup group;

	public RemindItemView(Context context) {
		super(context);
	}

	public final void setMessageListener(MessageAdapter.MessageListener messageListener) {
		this.messageListener = messageListener;
		// Also stored on the message adapter so the nested message rows report to the same
		// listener.
		this.messageAdapter.listener = messageListener;
	}

	public final void setRemindMessageGroup(WTRemindMessageGroup group) {
		this.group = group;
		MessageAdapter messageAdapter = this.messageAdapter;
		messageAdapter.group = group;
		// Refreshes the nested message list after its group changes. The title row is updated
		// last, from the same group.
		messageAdapter.notifyDataSetChanged();
		this.titleRow.setRemindMessageGroup(group);
	}
}
