/*
 * Shared Runnable whose kind code picks one of many unrelated actions on the captured target.
 * These range from showing an import failure and snapping a swipe row to querying subscriptions
 * and recomputing a cup list's delete state. The target must have the type its case casts to, or
 * run throws ClassCastException. Kinds with no case of their own fall to the default, which
 * treats the target as a profile activity.
 */
package androidx.activity;

import android.content.Context;

import app.dismissoverlay.DismissibleOverlay;
import app.lannoro.LannoRoCell;
import app.ownerbinding.PaywallView;
import app.settings.PurchaseView;
import app.ui.datepicker.WeekView;
import app.ui.popup.MessageAlertView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import cup.CupListAdapter;

import iap.InAppPurchaseQueryListener;

import java.lang.ref.WeakReference;

import fenrorex.MelroRen;

public final class KindActionRunnable implements Runnable {
  public final int a;
  public final Object b;

  public KindActionRunnable(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final void run() {
    int kind = this.a;
    boolean deleteVisible = false;
    Object target = this.b;

    switch(kind) {
      case 12: {
        Context activity = (WTHomeActivity)target;
        // Shows the import-failure string in a message alert, passing null as the first argument.
        MessageAlertView.show(null, activity.getString(R.string.import_fail));
        break;
      }
      case 13: {
        WeekView weekView = (WeekView)target;
        // Selects the slot at firstWeekday - 1, goes to the first week's page and then redraws;
        // e.g. firstWeekday 1 selects index 0.
        weekView.selectedIndex = weekView.firstWeekday - 1;
        weekView.dayListener.smoothScrollToPage(0);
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
          BillingClient billingClient = manager.billingClient;
          QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
          builder.setProductType("subs");
          billingClient.queryPurchasesAsync(builder.build(), new InAppPurchaseQueryListener(manager, true));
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
        // mode still hide them; when they are hidden, the adapter is redrawn with notifyDataSetChanged().
        if (cupAdapter.items.size() > 5 && cupAdapter.editMode) {
          deleteVisible = true;
        } else {
          deleteVisible = false;
        }

        cupAdapter.deleteVisible = deleteVisible;
        if (!cupAdapter.deleteVisible) {
          cupAdapter.notifyDataSetChanged();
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
