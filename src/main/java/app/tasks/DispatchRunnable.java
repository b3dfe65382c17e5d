/*
 * Wraps a target and an integer kind so that one deferred action can be posted as a Runnable. run
 * casts the target to the type that matches kind, so a mismatched pair throws ClassCastException.
 */
package app.tasks;

import android.view.View;

import app.anim.BottomSheetView;
import app.drawer.RecordPanel;
import app.ownerbinding.PaywallView;
import app.ruler.RulerView;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import fenrorex.MelroRen;

// Runs one of several deferred actions on its target, chosen by kind.
public final class DispatchRunnable implements Runnable {
	public final Object target;
	public final int kind;

	public DispatchRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Any kind other than 5 to 9, including negative ones, reaches the default branch.
		switch(kind) {
			case 5: {
				BottomSheetView bv = (BottomSheetView)target;
				if(!bv.dragging) bv.scrollBlocked = true; break;
			} case 6: {
				RulerView lv = (RulerView)target;
				// Index 3 with itemWidth 40 gives 120; at scrollOffset 100 the list scrolls by 20.
				int targetOffset = lv.computeIndex() * lv.itemWidth;
				lv.recycler.smoothScrollBy((int)(targetOffset - lv.scrollOffset), 0);
				break;
			} case 7: {
				WTHomeActivity a = (WTHomeActivity)target;
				View view;
				view = a.getHomePage();
				// Skipped when the profile disables haptic feedback.
				if(!WTProfileData.getInstance().noHapticFeedback) view.performHapticFeedback(4);
				break;
			} case 8: {
				RecordPanel rp = (RecordPanel)target;
				if(!rp.dragging) rp.scrollLocked = true; break;
			} case 9: {
				MelroRen sc = (MelroRen)target;
				sc.scrollView.smoothScrollTo(0, 0); break;
			} default: {
				((PaywallView)target).refresh();
			} 
		}
	}
}
