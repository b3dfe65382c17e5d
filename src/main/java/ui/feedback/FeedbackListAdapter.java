/*
 * Feeds a RecyclerView of feedback channels. The holder-creating method i builds each row in code,
 * placing a default icon, title and description plus a trailing arrow by margins, and wraps the
 * row in a FeedbackViewHolder. onBindViewHolder then casts the item at that position to
 * WTFeedbackType, lets the row replace its text and icon, and attaches a DayClickListener that
 * carries the position and this adapter. Rows are recycled, so everything type-specific is set on
 * bind and not in i.
 */
package ui.feedback;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.glue.Callback;
import image.RoundImageView;
import app.listener.DayClickListener;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import java.util.ArrayList;

/**
 * Adapter for feedback list items
 * Manages the conversion of feedback type data into view holders for display in the list
 */
public final class FeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Callback callback;

    // List of feedback types to display
    public final ArrayList items = new ArrayList<>();

    /**
     * Returns the total number of items in the data set held by the adapter
     *
     * @return The total number of items in this adapter
     */
    @Override
    public final int getItemCount() {
        // The count follows the raw list, whose entries must all be WTFeedbackType values or the
        // cast in onBindViewHolder throws; changes to the list reach the screen only after the
        // adapter is notified.
        return items.size();
    }

    /**
     * Binds the feedback item view for the given position
     *
     * @param holder The ViewHolder which should be updated
     * @param position The position of the item within the adapter's data set
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get the feedback item view from the ViewHolder
        final FeedbackItemView itemView = ((FeedbackViewHolder) holder).feedbackView;

        // Get the WTFeedbackType for this position
        final WTEnumUtils.WTFeedbackType feedbackType = (WTEnumUtils.WTFeedbackType) items.get(position);

        // Set the feedback type for the item view
        itemView.setFeedbackType(feedbackType);

        // Set the click listener for this item
        itemView.setOnClickListener(new DayClickListener(position, 4, this));
    }

    /**
     * Creates a feedback item view and returns it within a ViewHolder object
     *
     * @param parent The parent view
     * @param viewType The type of view for this item
     * @return A new ViewHolder that holds a feedback item view
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new instance of FeedbackItemView
        final FeedbackItemView itemView = new FeedbackItemView(parent.getContext());

        // Set the layout parameters for the item view
        itemView.setLayoutParams(new DpRelativeLayoutParams(false, true));

        // Set the background color of the item view
        itemView.setBackgroundColor(itemView.getContext().getColor(R.color.bg_item));

        // Set the corner radius of the item view
        itemView.setRadius(10.0f);

        // Create and add the icon view to the item view
        itemView.iconView = new RoundImageView(itemView.getContext(), 0);
        // Placeholder image; setFeedbackType replaces it on every bind.
        itemView.iconView.setImageResource(R.drawable.feedback_img_faq);
        RelativeLayout.LayoutParams iconParams = new DpRelativeLayoutParams(32, 32);
        iconParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centres the icon in the row's height.
        iconParams.addRule(15);
        itemView.addView(itemView.iconView, iconParams);

        // Create and add the title view to the item view
        itemView.titleView = new TextLabelView(itemView.getContext(), 0);
        itemView.titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        itemView.titleView.setTextColor(itemView.getContext().getColor(R.color.text_b1));
        itemView.titleView.setText(itemView.getContext().getString(R.string.feedback_title0));
        RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 22);
        titleParams.topMargin = ScreenUtils.dpToPx(10.0f);
        // A left margin of 64 clears the icon's 16 margin and the 32 passed for its size with 16
        // to spare; a right margin of 52 clears the arrow's 20 and its 16 margin the same way.
        titleParams.leftMargin = ScreenUtils.dpToPx(64.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(52.0f);
        itemView.addView(itemView.titleView, titleParams);

        // Create and add the description view to the item view
        itemView.descView = new TextLabelView(itemView.getContext(), 0);
        itemView.descView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 15);
        itemView.descView.setTextColor(itemView.getContext().getColor(R.color.text_b2));
        itemView.descView.setText(itemView.getContext().getString(R.string.feedback_text0));
        itemView.descView.setMaxLines(0);
        RelativeLayout.LayoutParams descParams = new DpRelativeLayoutParams(false, true);
        // 32 equals the title's top margin of 10 plus the 22 given to its params, so the
        // description starts just under the title.
        descParams.topMargin = ScreenUtils.dpToPx(32.0f);
        descParams.leftMargin = ScreenUtils.dpToPx(64.0f);
        descParams.rightMargin = ScreenUtils.dpToPx(52.0f);
        descParams.bottomMargin = ScreenUtils.dpToPx(10.0f);
        itemView.addView(itemView.descView, descParams);

        // Create and add the enter icon view to the item view
        RoundImageView enterIconView = new RoundImageView(itemView.getContext(), 0);
        enterIconView.setImageResource(R.drawable.uni_img_enter);
        RelativeLayout.LayoutParams enterIconParams = new DpRelativeLayoutParams(20, 20);
        enterIconParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        enterIconParams.addRule(15);
        // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the arrow to the right edge
        // with a 16 margin.
        enterIconParams.addRule(11);
        itemView.addView(enterIconView, enterIconParams);

        // Return a new FeedbackViewHolder with the created item view
        return new FeedbackViewHolder(itemView);
    }

    /**
     * ViewHolder for feedback items
     */
    public static final class FeedbackViewHolder extends RecyclerView.ViewHolder {

        /**
         * The feedback item view
         */
        public final FeedbackItemView feedbackView;

        /**
         * Constructor for the ViewHolder
         */
        public FeedbackViewHolder(FeedbackItemView feedbackView) {
            // Passing the row to the base holder makes it the itemView that RecyclerView lays out
            // and recycles.
            super(feedbackView);

            // Set the item view
            this.feedbackView = feedbackView;
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
