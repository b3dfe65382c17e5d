/*
 * A reminder settings container holding the timing list, a select-all button and a pro badge,
 * which it keeps in step with saved reminder data and purchase state. Its recycler, button,
 * adapter and badge are public fields not set by the constructor, so they must be assigned before
 * refreshSelectAll runs or a purchase broadcast arrives.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.remind2.RemindAdapter;
import remind.IconTextView;

public final class ReminderSettingsLayout extends WTLinearLayout implements WTBroadcast.ActionListener {

    public RecyclerView recycler;
    public IconTextView selectAllButton;
    public RemindAdapter adapter;

    public final void refreshSelectAll() {
        // When every timing is active the button is marked selected and offers to deselect all;
        // otherwise it offers to select all.
        boolean allActive = WTRemindData.getInstance().areAllTimingsActive();
        selectAllButton.selected = allActive;
        if (selectAllButton.selected) {
            selectAllButton.setText(getContext().getString(R.string.reminder_deselect_all));
        } else {
            selectAllButton.setText(getContext().getString(R.string.reminder_select_all));
        }
    }

    public IconTextView proImage;


    public static final int defaultPage;

    static {
        defaultPage = 0;
    }

    public ReminderSettingsLayout(Context context) {
        super(context);
    }

    @Override
    public void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        if (WTBroadcast.Action.IapPurchaseSuccess == action) {
            // The pro state is read again on each purchase event, and pro users get resource 0 in
            // place of the pro badge.
            boolean proUser = WTIAPManager.isProUser();
            if (proUser) {
                this.proImage.setImageResource(0);
            } else {
                this.proImage.setImageResource(R.drawable.uni_img_pro);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with the unregister in onDetachedFromWindow, so purchase events
        // arrive only while the layout is attached.
        WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
    }
}
