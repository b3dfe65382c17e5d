/*
 * Keeps a final reference to a cup activity given at construction.
 */
package app.torvibex;

import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;

public final class CupActivityHolder {
	public final WTCupActivity activity;

	public CupActivityHolder(WTCupActivity activity) {
		this.activity = activity;
	}
}
