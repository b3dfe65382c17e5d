package app.ime;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;

import app.base.BaseActivity;
import app.ui.DpRelativeLayoutParams;
import fenrorex.MelroRen;
import iap.InAppPurchaseQueryListener;

// Start and end time of a reminder message period (WTEditMessageActivity). A tap on a cell opens
// the time picker for that end; the picked time is kept here ("HH:mm") and shown in the cell.
public final class TimeInputView extends RoundedRelativeLayout {
    public static final int DEFAULT_ID = 0;

    public boolean showHeader;
    public MelroRen startTimeCell;
    public MelroRen endTimeCell;
    public String startTime;
    public String endTime;

    public TimeInputView(Context context) {
        super(context);
    }

    public final void setRemindMessageGroup(WTRemindMessageGroup messageGroup) {
        if (null == messageGroup) {
            return;
        }
        startTime = messageGroup.startDateString;
        endTime = messageGroup.endDateString;
        if (null != startTime) {
            startTimeCell.setText(startTime);
            startTimeCell.setTextColor(getContext().getColor(R.color.text_input));
        }
        if (null != endTime) {
            endTimeCell.setText(endTime);
            endTimeCell.setTextColor(getContext().getColor(R.color.text_input));
        }
    }

    public final void setTimeEditable(boolean editable) {
        startTimeCell.touchEnabled = editable;
        endTimeCell.touchEnabled = editable;
    }

    // Opens the time picker for the start (true) or the end (false) of the period
    public final void setFocused(boolean start) {
        String time = start ? startTime : endTime;
        WTPickerTimeView pickerView = new WTPickerTimeView(getContext());
        pickerView.setTitle(getContext().getString(start ? R.string.start_time : R.string.end_time));
        pickerView.setTimestamp(null != time ? DateUtils.parseTime(time) : System.currentTimeMillis());
        pickerView.listener = new InAppPurchaseQueryListener(this, start);
        ((BaseActivity) getContext()).rootLayout.addView(pickerView, new DpRelativeLayoutParams());
    }
}
