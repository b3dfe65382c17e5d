/*
 * Shared Runnable of the app: the kind code picks a deferred action on the captured target (a
 * timer tick on the main thread, a bottom sheet's layout and close steps, the reminder permission
 * request, snapping a day bar or a swipe row, the goal-reached sheet, the restore-purchase query and
 * the paywall banner's paging). The target must have the type its case casts to.
 */
package androidx.activity;

import android.Manifest;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import app.anim.BottomSheetView;
import app.base.BaseActivity;
import app.home.HomeView;
import app.lannoro.LannoRoCell;
import app.ownerbinding.PaywallView;
import app.scroll.DayBarView;
import app.share.AchievedShareSheet;
import app.timer.PeriodicTimer;
import app.ui.DpRelativeLayoutParams;

import banner.AutoScrollBanner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import iap.InAppPurchaseQueryListener;

import java.lang.ref.WeakReference;

public final class DeferredActionRunnable implements Runnable {
  public final Object target;
  public final int kind;

  public DeferredActionRunnable(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 9: {
        // A tick of the periodic timer, handed over to the main thread.
        PeriodicTimer timer = (PeriodicTimer) target;
        if (timer.listener != null) {
          timer.listener.onTick();
        }
        break;
      }
      case 10: {
        // Posted once the sheet's container is laid out: its height is known from here on.
        BottomSheetView sheet = (BottomSheetView) target;
        sheet.contentHeight = sheet.container.getMeasuredHeight();
        break;
      }
      case 11: {
        // The container has slid out: closing ends and the sheet leaves its parent, unless a
        // bottom margin keeps it on screen.
        BottomSheetView sheet = (BottomSheetView) target;
        sheet.closing = false;
        if (sheet.bottomMargin <= 0) {
          ViewGroup parent = (ViewGroup) sheet.getParent();
          if (parent != null) {
            parent.removeView(sheet);
          }
        }
        break;
      }
      case 12: {
        // Reminders are calendar events: asks for the calendar permissions, answered in
        // onRequestPermissionsResult under request code 10002.
        WTHomeActivity activity = (WTHomeActivity) target;
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        ActivityCompat.requestPermissions(activity, permissions, 10002);
        break;
      }
      case 13:
        // The drag has stopped: snaps to the nearest bar.
        DayBarView.scrollToIndex((DayBarView) target);
        break;
      case 14: {
        // Today's goal has just been reached: opens the achievement sheet for today.
        HomeView homeView = (HomeView) target;
        BottomSheetView shareSheet = new AchievedShareSheet(homeView.getContext());
        ((BaseActivity) homeView.getContext()).rootLayout.addView(shareSheet, new DpRelativeLayoutParams());
        shareSheet.show();
        break;
      }
      case 15: {
        LannoRoCell cell = (LannoRoCell) target;
        // Snaps open or closed around the halfway point of the delete button: with a 200 px
        // button, a scroll of 100 or more opens to 200, and less returns to 0.
        if ((float) cell.scrollView.getScrollX() >= (float) cell.deleteButton.getWidth() / 2.0F) {
          cell.scrollView.smoothScrollTo(cell.deleteButton.getWidth(), 0);
          break;
        }
        cell.scrollView.smoothScrollTo(0, 0);
        break;
      }
      case 16: {
        // Restore: the paywall waits (under its loading overlay) for the purchases query; its
        // onProductsQueried removes the overlay and shows the result.
        PaywallView paywallView = (PaywallView) target;
        WTIAPManager manager = WTIAPManager.instance;
        if (manager.pendingQueryCallback != null) {
          AppUtils.exitIfDebuggable();
        } else {
          manager.pendingQueryCallback = new WeakReference<>(paywallView);
          BillingClient billingClient = manager.billingClient;
          QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
          builder.setProductType("subs");
          billingClient.queryPurchasesAsync(builder.build(), new InAppPurchaseQueryListener(manager, true));
        }
        break;
      }
      case 17: {
        // The banner is built: its handler moves it on to the next page every delayMillis.
        AutoScrollBanner banner = (AutoScrollBanner) target;
        if (banner.handler != null) {
          banner.handler.removeCallbacksAndMessages(null);
          banner.handler.sendEmptyMessageDelayed(0, AutoScrollBanner.delayMillis);
        }
        break;
      }
      default:
        break;
    }
  }
}
