/*
 * Shows the active reminder interval as localized text and refreshes the interval list after a
 * successful purchase. It listens to WTBroadcast only while attached to a window, registering on
 * attach and unregistering on detach. The constructor leaves intervalText, recyclerView and
 * adapter unset, so they must be assigned before refreshInterval runs or a broadcast arrives.
 */
package remind2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.AppHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.remind.RemindIntervalAdapter;
import app.widget.TextLabelView;

public final class RemindIntervalView extends WTLinearLayout implements WTBroadcast.ActionListener {
    public TextLabelView intervalText;
    public RecyclerView recyclerView;
    public RemindIntervalAdapter adapter;
    public int selectedIndex;

    public RemindIntervalView(Context context) {
        super(context);
    }

    public void refreshInterval() {
        WTRemindInterval activeInterval = WTRemindData.getInstance().getActiveInterval();
        // With no active interval the text is cleared.
        if (activeInterval == null) {
            intervalText.setText("");
            return;
        }

        long seconds = activeInterval.interval;
        int hours = (int) (seconds / 3600L);
        // hours * 3600L is a long, so large intervals do not overflow before the subtraction; any
        // seconds under a minute are dropped.
        int minutes = (int) ((seconds - hours * 3600L) / 60L);

        String hoursLabel = AppHelpers.localized(
                "小时",        // zh-Hans
                "小時",        // zh-Hant
                "hours",       // en
                "時間"         // ja
        );
        String minutesLabel = AppHelpers.localized(
                "分钟",        // zh-Hans
                "分鐘",        // zh-Hant
                "minutes",     // en
                "分"           // ja
        );

        String intervalLabel;
        // English examples: 7200 gives " 2 hours ", 1800 gives " 30 minutes ", 30 gives " 0
        // minutes ", and 5400 gives " 1 hours 30 minutes " before the fix-up below.
        if (hours > 0) {
            if (minutes > 0) {
                intervalLabel = " " + hours + " " + hoursLabel + " " + minutes + " " + minutesLabel + " ";
            } else {
                intervalLabel = " " + hours + " " + hoursLabel + " ";
            }
        } else {
            intervalLabel = " " + minutes + " " + minutesLabel + " ";
        }

        // This changes only the English label, so 5400 ends up as " 1 hour 30 minutes ".
        if (1 == hours) {
            intervalLabel = intervalLabel.replace("hours", "hour");
        }

        intervalText.setText(getContext().getString(R.string.reminder_interval_text, intervalLabel));
    }

    @Override
    public void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        // Only IapPurchaseSuccess makes the adapter refresh its items; other actions are ignored.
        if (WTBroadcast.Action.IapPurchaseSuccess == action) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
    }
}
