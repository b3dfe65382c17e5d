/*
 * One reminder row holding a message, a check icon, a text label and a divider. setRemindMessage
 * keeps the message and shows its text, with the selected icon when activate is true. checkIcon
 * and label must be built before it is called.
 */
package app.reminder2;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.widget.TextLabelView;

public final class ReminderItemView extends RoundedRelativeLayout
{

    public WTRemindMessage message;
    public RoundedRelativeLayout divider;
    public TextLabelView label;
    public RoundImageView checkIcon;


    public ReminderItemView(Context context)
    {
        super(context);
    }

    public void setRemindMessage(WTRemindMessage message)
    {
        this.message = message;
        checkIcon.setImageResource(message.activate ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
        label.setText(message.text);
    }
}
