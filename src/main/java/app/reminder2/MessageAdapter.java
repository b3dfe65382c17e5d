/*
 * Lists the messages of one WTRemindMessageGroup as reminder rows. onCreateViewHolder builds each
 * ReminderItemView by hand, creating its check icon, label and divider, and onBindViewHolder fills
 * a recycled row with the message at its position and a fresh click handler. group must be set
 * before the RecyclerView first asks for the item count, since counting and binding both read it
 * on every call.
 */
package app.reminder2;

import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.CupClickHandler;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public interface MessageListener
    {
    }

    public static final class ReminderViewHolder extends RecyclerView.ViewHolder
    {
        public final ReminderItemView itemView;

        public ReminderViewHolder(ReminderItemView view)
        {
            super(view);
            itemView = view;
        }
    }


    public WTRemindMessageGroup group;
    public MessageListener listener;

    @Override
    public final int getItemCount()
    {
        // Reads the group on each call, so a changed message list shows only after the adapter is
        // notified.
        return group.getMessages().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ReminderViewHolder holder = (ReminderViewHolder)viewHolder;
        boolean flag;
        WTRemindMessage message;
        flag = false;
        if(position != 0)
            flag = true;
        // The first row has no divider
        holder.itemView.divider.setHidden(!flag);
        message = (WTRemindMessage)group.getMessages().get(position);
        holder.itemView.setRemindMessage(message);
        // A new CupClickHandler replaces the previous one on each bind, so a recycled row never
        // keeps the handler of its earlier message.
        holder.itemView.setOnClickListener(new CupClickHandler(this, message, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ReminderViewHolder holder = null;
        ReminderItemView itemView = new ReminderItemView(parent.getContext());
        itemView.setLayoutParams(new DpRelativeLayoutParams(false, true));
        itemView.checkIcon = new RoundImageView(itemView.getContext(), new Size(20, 20));
        // This starting image is replaced on the first bind, when setRemindMessage picks the icon
        // from activate.
        itemView.checkIcon.setImageResource(R.drawable.uni_btn_selecte_s);
        itemView.checkIcon.setOnClickListener(new ClickHandler(itemView, 28));
        // The 20 by 20 image sits in a larger 40 by 40 box placed 6 dp from the left edge, which
        // widens the area that takes the tap.
        RelativeLayout.LayoutParams checkParams = new DpRelativeLayoutParams(40, 40);
        checkParams.leftMargin = ScreenUtils.dpToPx(6F);
        checkParams.addRule(15);
        itemView.addView(itemView.checkIcon, checkParams);

        itemView.label = new TextLabelView(itemView.getContext(), 0);
        itemView.label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        itemView.label.setTextColor(itemView.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams(false, true);
        // The 52 dp left margin clears the icon box (6 plus 40) with 6 more to spare; the top and
        // bottom margins set the row's height around the text.
        labelParams.leftMargin = ScreenUtils.dpToPx(52F);
        labelParams.rightMargin = ScreenUtils.dpToPx(12F);
        labelParams.topMargin = ScreenUtils.dpToPx(10F);
        labelParams.bottomMargin = ScreenUtils.dpToPx(10F);
        itemView.addView(itemView.label, labelParams);

        itemView.divider = new RoundedRelativeLayout(itemView.getContext());
        itemView.divider.setBackgroundColor(itemView.getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(-1, 1, 0);
        dividerParams.leftMargin = ScreenUtils.dpToPx(52F);
        // Shares the label's 52 dp indent, so the line starts under the text rather than under the
        // icon.
        itemView.addView(itemView.divider, dividerParams);
        holder = new ReminderViewHolder(itemView);

        return holder;
    }

}
