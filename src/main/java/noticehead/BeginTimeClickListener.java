/*
 * Opens a WTPickerTimeView on the activity's root layout, preset to the stored wake-up or
 * lunch-start time chosen by kind, with this object as its listener. When a time is picked,
 * onTimeChanged formats it and, if it is accepted, stores it in WTRemindData and writes it into
 * the matching header cell. The context of headView must be a BaseActivity, or the cast in onClick
 * fails.
 */
package noticehead;

import android.view.View;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;

import app.base.BaseActivity;
import app.ui.DpRelativeLayoutParams;
import app.ui.popup.MessageAlertView;

// Wake-up cell (kind 0) and lunch-break start cell (kind 1) of the reminder header: a tap opens the
// time picker, the picked time goes to WTRemindData and into the cell. Wake-up and sleep times must
// be at least two hours apart.
public final class BeginTimeClickListener implements View.OnClickListener, WTPickerTimeView.OnTimeChangedListener {
    public final WTNoticeHeadView headView;
    public final int kind;

    public BeginTimeClickListener(WTNoticeHeadView headView, int kind) {
        this.headView = headView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WTRemindData remindData = WTRemindData.getInstance();
        WTPickerTimeView pickerView = new WTPickerTimeView(headView.getContext());
        if (0 == kind) {
            pickerView.setTitle(headView.getContext().getString(R.string.choose_wake_up_time));
            pickerView.setTimestamp(DateUtils.parseTime(remindData.wakeUpDateString));
        } else {
            pickerView.setTitle(headView.getContext().getString(R.string.start_of_lunch_break));
            pickerView.setTimestamp(DateUtils.parseTime(remindData.noonBeginDateString));
        }
        // The picker reports back through onTimeChanged on this same object, so the kind that
        // picked the title here also picks the field stored there.
        pickerView.listener = this;
        ((BaseActivity) headView.getContext()).rootLayout.addView(pickerView, new DpRelativeLayoutParams());
    }

    @Override
    public void onTimeChanged(long time) {
        WTRemindData remindData = WTRemindData.getInstance();
        String timeText = DateUtils.formatTime(time);
        if (0 == kind) {
            // 7200000 ms is two hours: with sleep at 23:00, a wake-up pick of 22:00 is one hour
            // away, so the alert shows and neither the data nor the cell changes. The lunch-break
            // branch has no such check.
            if (Math.abs(time - DateUtils.parseTime(remindData.sleepDateString)) < 7200000L) {
                MessageAlertView.show(null, headView.getContext().getString(R.string.too_short_sleep));
                return;
            }
            remindData.wakeUpDateString = timeText;
            headView.wakeUpCell.setText(timeText);
        } else {
            remindData.noonBeginDateString = timeText;
            headView.noonBeginCell.setText(timeText);
        }
    }
}
