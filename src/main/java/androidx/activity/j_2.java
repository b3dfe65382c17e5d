/*
 * Shared Runnable whose kind code picks one of many unrelated actions on the captured target.
 * These range from flushing a pending runnable and settling a side sheet to querying subscriptions
 * and recomputing a cup list's delete state. The target must have the type its case casts to, or
 * run throws ClassCastException. Kinds with no case of their own, such as 1, 6 and 7, fall to the
 * default, which treats the target as a profile activity.
 */
package androidx.activity;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import app.billing.BillingConnection;
import app.billing.ProductDetailsParams;
import app.dismissoverlay.DismissibleOverlay;
import app.dispatch.MultiTypeCallback;
import app.drag.DragHelper;
import app.lannoro.LannoRoCell;
import app.endicon.ClearTextIconDelegate;
import app.endicon.DropdownIconDelegate;
import app.ownerbinding.PaywallView;
import app.settings.PurchaseView;
import app.tasks.ActionHolder;
import app.ui.datepicker.WeekView;
import app.ui.popup.MessageAlertView;
import app.work.WorkRunner;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import cup.CupListAdapter;

import iap.InAppPurchaseQueryListener;

import java.lang.ref.WeakReference;

import fenrorex.MelroRen;

public final class j_2 implements Runnable {
  public final int a;
  public final Object b;

  public j_2(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final void run() {
    int kind = this.a;
    boolean deleteVisible = false;
    Object target = this.b;

    switch(kind) {
      case 0: {
        ComponentActivity.f_2 reporter = (ComponentActivity.f_2) target;
        // Runs the pending runnable once and clears it, so a later run on the same reporter does
        // nothing.
        Runnable pending = reporter.b;
        if (pending != null) {
          pending.run();
          reporter.b = null;
        }
        break;
      }
      case 2:
        ((Toolbar)target).n();
        break;
      case 3: {
        ActionHolder holder = (ActionHolder)target;
        throw null;
      }
      case 4:
        ((androidx.emoji2.text.m_2.b_2)target).c();
        break;
      case 5: {
        WorkRunner runner = (WorkRunner)target;
        // Wraps the runner in a MultiTypeCallback of kind 6 and submits it to the runner's task
        // executor instead of running it on this thread.
        MultiTypeCallback callback = new MultiTypeCallback(runner, 6);
        runner.taskExecutor.execute(callback);
        break;
      }
      case 8: {
        SideSheetBehavior.c_2 settleRunnable = (SideSheetBehavior.c_2)target;
        settleRunnable.b = false;
        SideSheetBehavior behavior = settleRunnable.this$0;
        DragHelper dragHelper = behavior.i;
        // While the drag helper keeps settling, the runnable's a method is called again with its
        // stored a value; once settling stops and h equals 2, the behavior's s receives that value
        // instead.
        if (dragHelper != null && dragHelper.continueSettling()) {
          settleRunnable.a(settleRunnable.a);
        } else if (behavior.h == 2) {
          behavior.s(settleRunnable.a);
        }
        break;
      }
      case 9:
        ((ClearTextIconDelegate)target).animateIcon(true);
        break;
      case 10: {
        DropdownIconDelegate delegate = (DropdownIconDelegate)target;
        // Matches both the icon's checked look and the cached popupShowing flag to whether the
        // dropdown popup is open at this moment.
        boolean popupShowing = delegate.autoCompleteTextView.isPopupShowing();
        delegate.setIconChecked(popupShowing);
        delegate.popupShowing = popupShowing;
        break;
      }
      case 11:
        ((com.google.android.material.timepicker.c_2)target).i();
        break;
      case 12: {
        Context activity = (WTHomeActivity)target;
        // Shows the import-failure string in a message alert, passing null as the first argument.
        MessageAlertView.show(null, activity.getString(R.string.import_fail));
        break;
      }
      case 13: {
        WeekView weekView = (WeekView)target;
        // Selects the slot at firstWeekday - 1, notifies the listener with 0 and then redraws;
        // e.g. firstWeekday 1 selects index 0.
        weekView.selectedIndex = weekView.firstWeekday - 1;
        weekView.dayListener.onDaySelected(0);
        weekView.refreshDays();
        break;
      }
      case 14:
        ((DismissibleOverlay)target).dismissAnimated();
        break;
      case 15: {
        LannoRoCell cell = (LannoRoCell)target;
        // Scrolls the cell's scroll view back to the origin.
        cell.scrollView.smoothScrollTo(0, 0);
        break;
      }
      case 16: {
        PurchaseView view = (PurchaseView)target;
        WTIAPManager manager = WTIAPManager.instance;
        // If a query is already pending, it calls AppUtils.exitIfDebuggable instead of starting
        // another one. Otherwise the view is held weakly as the callback target and a purchase
        // query for product type "subs" is sent with a new listener.
        if (manager.pendingQueryCallback != null) {
          AppUtils.exitIfDebuggable();
        } else {
          manager.pendingQueryCallback = new WeakReference<>(view);
          BillingConnection billingClient = manager.billingClient;
          ProductDetailsParams.Builder builder = new ProductDetailsParams.Builder();
          builder.productType = "subs";
          billingClient.queryPurchases(new ProductDetailsParams(builder), new InAppPurchaseQueryListener(manager, true));
        }
        break;
      }
      case 17: {
        MelroRen melroRen = (MelroRen)target;
        // Snaps open or closed around the halfway point: with a 200 px delete button, a scroll of
        // 100 or more opens to 200, and less returns to 0.
        if ((float)melroRen.scrollView.getScrollX() >= (float)melroRen.deleteButton.getWidth() / 2.0F) {
          melroRen.scrollView.smoothScrollTo(melroRen.deleteButton.getWidth(), 0);
          break;
        }

        melroRen.scrollView.smoothScrollTo(0, 0);
        break;
      }
      case 18:
        ((PaywallView)target).dismiss();
        break;
      case 19: {
        CupListAdapter cupAdapter = (CupListAdapter)target;
        // Delete controls show only in edit mode with more than five cups, so five cups in edit
        // mode still hide them; when they are hidden, the adapter's d() is called.
        if (cupAdapter.items.size() > 5 && cupAdapter.editMode) {
          deleteVisible = true;
        } else {
          deleteVisible = false;
        }

        cupAdapter.deleteVisible = deleteVisible;
        if (!cupAdapter.deleteVisible) {
          cupAdapter.d();
        }
        break;
      }
      default: {
        WTProfileActivity profileActivity = (WTProfileActivity)target;
        // getLocationOnScreen fills x then y, so location[1] is the goal item's on-screen y, which
        // is kept as inputBottomOffset.
        int[] location = new int[2];
        profileActivity.dailyGoalItem.getLocationOnScreen(location);
        profileActivity.inputBottomOffset = location[1];
        break;
      }
    }
  }
}
