package grouptitle;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;
import remind.IconTextView;

// Title of a reminder message period: its times (or "Other" for the messages of all other times),
// with the button that edits the period.
public final class TitleRow extends RoundedRelativeLayout {
    public IconTextView editButton;
    public TextLabelView titleLabel;

    public TitleRow(Context context) {
        super(context);
    }

    public final void setRemindMessageGroup(WTRemindMessageGroup group) {
        if (group.isOtherTiming) {
            titleLabel.setText(getContext().getString(R.string.other));
        } else {
            titleLabel.setText(group.startDateString + " - " + group.endDateString);
        }
        editButton.setHidden(group.isOtherTiming);
    }
}
