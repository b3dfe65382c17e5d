/*
 * Forwards list helper events to the cup activity's adapter: a value change moves the item with
 * the given id and amount, and a reset restores the divider position.
 */
package app.torvibex;

import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;

import app.cuplist.CupListHelper;

public final class CupActivityCallback implements CupListHelper.Listener {
	public final WTCupActivity activity;

	public CupActivityCallback(WTCupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(int id, int amount) {
		activity.cupAdapter.moveItem(id, amount, false);
	}

	@Override
	public final void onReset() {
		activity.cupAdapter.resetDividerPosition();
	}
}
