/*
 * Shared listener of the app (it only carries a privacysandbox package name); the kind code picks
 * the case: 4 hands the error of the WeChat token request (url a) to its listener b, 6 applies the
 * percentage picked for a custom reminder progress b shown in the reminder list a.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindProgress;

import holder.AdDrawableHolder;
import app.glue.MultiListener;
import app.solladex.ReminderListLayout;
import dialog.DialogController;

public final class a_2 implements Response.ErrorListener, DialogController.OptionSelectedCallback {
  public final int kind;
  public final Object a;
  public final Object b;

  public a_2(int kind, Object a, Object b) {
    this.kind = kind;
    this.a = a;
    this.b = b;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    ((MultiListener) b).onErrorResponse(error);
  }

  @Override
  public final void onOptionSelected(int index) {
    // The options run from 5% to 80% in steps of 5, so index 3 gives 20%.
    ReminderListLayout host = (ReminderListLayout) a;
    WTRemindProgress progress = (WTRemindProgress) b;
    progress.progress = (index + 1) * 5 / 100.0f;
    AdDrawableHolder.instance.needsRefresh = true;
    host.adapter.refreshItems();
  }
}
