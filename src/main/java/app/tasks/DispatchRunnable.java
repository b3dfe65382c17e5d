package app.tasks;

import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import app.anim.BottomSheetView;
import app.context.AppContextInfo;
import app.drawer.RecordPanel;
import app.install.InstallationTask;
import app.lock.ContextLock;
import app.ownerbinding.PaywallView;
import app.ruler.RulerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.local.PersistedInstallation;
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
		switch(kind) {
			case 0: {
				Toolbar shell = (Toolbar)target; Toolbar.ExpandedActionViewMenuPresenter ep = shell.mExpandedMenuPresenter;
				MenuItemImpl item = (ep != null) ? ep.mCurrentExpandedItem : null;
				if(item != null) item.collapseActionView();
				break;
			} case 1: {
				((ActionHolder)target).execute();
				throw null;
			} case 3: {
				((CarouselLayoutManager)target).e1();
				break;
			} case 4: {
				com.google.firebase.installations.a_2 im = (com.google.firebase.installations.a_2)target;
				com.google.firebase.installations.local.a_2 entry;
				synchronized(com.google.firebase.installations.a_2.m) {
					AppContextInfo ai = im.a; ai.init();
					ContextLock lock = ContextLock.acquire(ai.context);
					try {
						entry = im.c.c();
						PersistedInstallation.RegistrationStatus status = entry.c;
						if(status == PersistedInstallation.RegistrationStatus.NOT_GENERATED || status == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
							String fid = im.d(entry);
							com.google.firebase.installations.local.a_2.a_3 eb = entry.h();
							eb.a = fid; eb.b(PersistedInstallation.RegistrationStatus.UNREGISTERED);
							entry = eb.a(); im.c.b(entry);
						}
					} finally {
						if(lock != null) lock.release();
					}
				}
				im.g(entry);
				im.i.execute(new InstallationTask(im));
				break;
			} case 5: {
				BottomSheetView bv = (BottomSheetView)target;
				if(!bv.dragging) bv.scrollBlocked = true; break;
			} case 6: {
				RulerView lv = (RulerView)target;
				int targetOffset = lv.computeIndex() * lv.itemWidth;
				lv.recycler.scrollByOffset((int)(targetOffset - lv.scrollOffset), 0, false);
				break;
			} case 7: {
				WTHomeActivity a = (WTHomeActivity)target;
				View view;
				view = a.getHomePage();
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
