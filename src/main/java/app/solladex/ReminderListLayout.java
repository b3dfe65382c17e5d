/*
 * List layout of reminder progress rows that reloads its adapter whenever a successful in-app
 * purchase is broadcast, so rows tied to purchase state update.
 */
package app.solladex;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import remind3.RemindProgressAdapter;

public final class ReminderListLayout extends WTLinearLayout implements WTBroadcast.ActionListener {
	public RecyclerView recycler;

	public RemindProgressAdapter adapter;

	public ReminderListLayout(Context context) {
		super(context);
	}

	@Override
	public final void onAction(WTBroadcast.Action action, Context context, Intent intent) {
		if (WTBroadcast.Action.IapPurchaseSuccess == action) {
			adapter.refreshItems();
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach limits refreshes to the time the view
		// is in a window.
		WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
	}

}
