/*
 * Handles taps on the host layout's reminder progress rows. The primary action makes the tapped
 * progress active, or shows the paywall for a custom progress to a non-pro user; the tertiary
 * action shows the paywall to any non-pro user and otherwise opens a percentage picker for custom
 * progresses; the secondary action does nothing.
 */
package app.solladex;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindProgress;

import java.util.ArrayList;

import holder.AdDrawableHolder;
import app.base.BaseActivity;
import app.ownerbinding.PaywallView;
import app.ui.DpRelativeLayoutParams;
import dialog.DialogController;
import remind3.RemindProgressAdapter;
import fenrorex.MelroRen;

public final class SollaDexListener implements MelroRen.CellListener {
	public final ReminderListLayout host;

	public SollaDexListener(ReminderListLayout host) {
		this.host = host;
	}

	@Override
	public final void onPrimary(int position) {
		RemindProgressAdapter adapter = host.adapter;
		WTRemindProgress progress;
		// Positions that are negative or past the end yield no progress, and the tap is ignored.
		if (position >= 0) {
			ArrayList<WTRemindProgress> list = adapter.items;
			if (position < list.size()) {
				progress = list.get(position);
			}
			else progress = null;
		}
		else {
			progress = null;
		}
		if (progress != null) {
			if (!WTIAPManager.isProUser() && progress.isCustom) {
				PaywallView.show();
			} else {
				// Deactivation runs first so it cannot undo the activate flag set next.
				WTRemindData.getInstance().deactivateAllProgresses();
				progress.activate = true;
				AdDrawableHolder.instance.needsRefresh = true;
				host.adapter.refreshItems();
			}
		}
	}

	@Override
	public final void onSecondary(int position) {

	}

	@Override
	public final void onTertiary(int position) {
		ReminderListLayout reminder1 = host;
		// Checked before the position, so non-pro users see the paywall even for invalid
		// positions.
		if (!WTIAPManager.isProUser()) {
			PaywallView.show();
			return;
		}

		RemindProgressAdapter adapter = reminder1.adapter;
		WTRemindProgress progress;
		if (position >= 0) {
			ArrayList<WTRemindProgress> list = adapter.items;
			if (position < list.size()) {
				progress = list.get(position);
			}
			else progress = null;
		}
		else {
			progress = null;
		}
		if (progress != null) {
			if (progress.isCustom) {
				// Options 5% .. 80% in steps of 5
				ArrayList<String> options = new ArrayList<>();
				int index = 0;
				// Sixteen steps of 5 give 5% through 80%; the preselected step is the one equal to
				// progress.progress * 100 exactly, so 0.25 selects index 4, and no match leaves 5%
				// selected.
				for (int i = 0; i < 16; i++) {
					int percent = (i + 1) * 5;
					options.add(percent + "%");
					if ((float) percent == progress.progress * 100.0f) {
						index = i;
					}
				}
				DialogController dialogController = new DialogController(reminder1.getContext());
				dialogController.setTitle(reminder1.getContext().getString(R.string.reminder_time_progress));
				dialogController.setOptions(options);
				dialogController.setOptionIndex(index);
				dialogController.listener = new androidx.privacysandbox.ads.adservices.java.internal.a_2(6, reminder1, progress);
				// Requires the host's context to be a BaseActivity; the picker is added as a view
				// on that activity's root layout.
				BaseActivity baseActivity = (BaseActivity) reminder1.getContext();
				DpRelativeLayoutParams layoutParams = new DpRelativeLayoutParams();
				baseActivity.rootLayout.addView(dialogController, layoutParams);
			}
		}
	}
}
