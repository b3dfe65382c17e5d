/*
 * Row of six reminder-interval buttons. selectInterval turns a button index into an interval in
 * seconds and activates the matching entries in the shared WTRemindData list. It then passes the
 * value to a RemindersGuideView through callback and restyles the buttons.
 */
package app.ui.reminder;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.glue.Callback;
import reminderguide.RemindersGuideView;
import app.widget.TextLabelView;

import java.util.List;

public final class ReminderIntervalView extends RoundedRelativeLayout {

    public Callback callback;

    public TextLabelView[] buttons;

    public void selectInterval(int index) {
        // Seconds per button; for example, index 2 gives 3600. An index outside 0 to 5 throws.
        long[] values = new long[]{15 * 60, 30 * 60, 60 * 60, 90 * 60, 120 * 60, 150 * 60};
        int selectedValue = (int) values[index];

        List<WTRemindInterval> intervals = WTRemindData.getInstance().getRemindIntervals();

        // Every entry equal to the value is activated and all others are cleared, so with no match
        // every reminder ends up inactive.
        for (WTRemindInterval remindInterval : intervals) {
            if (remindInterval.interval == selectedValue) {
                remindInterval.activate = true;
            } else {
                remindInterval.activate = false;
            }
        }

        if (this.callback != null) {
            ((RemindersGuideView) this.callback.target).setDuration(selectedValue);
        }

        // buttons must hold at least six views.
        for (int i = 0; i < 6; ++i) {
            if (i == index) {
                // UI: Selected Text
                this.buttons[i].setBackgroundResource(R.drawable.board_gender_button_selected);
                this.buttons[i].setTextColor(getContext().getColor(R.color.system_primary));
            } else {
                // UI: Not Selected Text
                this.buttons[i].setBackgroundResource(R.drawable.board_gender_button);
                this.buttons[i].setTextColor(getContext().getColor(R.color.text_b1));
            }
        }
    }

    public ReminderIntervalView(Context context) {
        super(context);
    }
}
