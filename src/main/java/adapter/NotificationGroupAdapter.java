/*
 * Binds a list of groups to vertical rows built in code. onCreateViewHolder makes the
 * header-plus-card shell once per holder, and onBindViewHolder fills the header and rebuilds the
 * card's item labels from the group at that position. The groups list is the only data source and
 * is read by both getItemCount and binding. Nothing in the adapter changes it or calls notify.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;

import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import notification.NotificationGroup;
import notification.NotificationItem;

// Upcoming reminders, one row per group: the group's header above a card that lists its items.
public final class NotificationGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the header and the card so that binding fills them without searching the view tree.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final WTLinearLayout groupView;
        public final TextLabelView headerLabel;
        public final WTLinearLayout itemsLayout;

        public GroupViewHolder(WTLinearLayout groupView, TextLabelView headerLabel, WTLinearLayout itemsLayout) {
            super(groupView);
            this.groupView = groupView;
            this.headerLabel = headerLabel;
            this.itemsLayout = itemsLayout;
        }
    }

    /**
     * Public and filled by callers. After changing it they must notify the adapter, since no
     * method here does.
     */
    public final ArrayList<NotificationGroup> groups = new ArrayList<>();

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WTLinearLayout groupView = new WTLinearLayout(parent.getContext());
        groupView.setOrientation(LinearLayout.VERTICAL);
        groupView.setLayoutParams(new DpLinearLayoutParams(false, true));

        TextLabelView headerLabel = new TextLabelView(groupView.getContext(), 0);
        headerLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        headerLabel.setTextColor(groupView.getContext().getColor(R.color.text_b1));
        LinearLayout.LayoutParams headerParams = new DpLinearLayoutParams(false, 32);
        // The header and the card both take 16 dp side margins, so the header text lines up with
        // the card's edges.
        headerParams.leftMargin = ScreenUtils.dpToPx(16f);
        headerParams.rightMargin = ScreenUtils.dpToPx(16f);
        groupView.addView(headerLabel, headerParams);

        WTLinearLayout itemsLayout = new WTLinearLayout(groupView.getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The card gets its background colour and its 10 corner radius once here; binding only
        // swaps its children.
        itemsLayout.setBackgroundColor(groupView.getContext().getColor(R.color.bg_item));
        itemsLayout.setRadius(10f);
        LinearLayout.LayoutParams itemsParams = new DpLinearLayoutParams(false, true);
        itemsParams.leftMargin = ScreenUtils.dpToPx(16f);
        itemsParams.rightMargin = ScreenUtils.dpToPx(16f);
        groupView.addView(itemsLayout, itemsParams);
        return new GroupViewHolder(groupView, headerLabel, itemsLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        NotificationGroup group = groups.get(position);
        holder.headerLabel.setText(group.header);
        // Holders are recycled, so old labels are cleared first. A holder that showed three items
        // and is rebound to a two-item group ends with two rows, not five.
        holder.itemsLayout.removeAllViews();
        // A new label is built for each item on every bind. A group with no items leaves an empty
        // card under its header.
        for (NotificationItem item : group.items) {
            TextLabelView itemLabel = new TextLabelView(holder.itemsLayout.getContext(), 0);
            itemLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            itemLabel.setTextColor(holder.itemsLayout.getContext().getColor(R.color.text_b1));
            itemLabel.setText(item.text);
            LinearLayout.LayoutParams itemParams = new DpLinearLayoutParams(false, 44);
            itemParams.leftMargin = ScreenUtils.dpToPx(16f);
            itemParams.rightMargin = ScreenUtils.dpToPx(16f);
            holder.itemsLayout.addView(itemLabel, itemParams);
        }
    }
}
