/*
 * A rounded row describing one feedback channel. setFeedbackType resolves the title and
 * description by looking up string resources through WTIdUtils, using a name stem and the type's
 * ordinal. It then picks the icon drawable by comparing the type against each known constant. The
 * three child views are public fields that FeedbackListAdapter creates and assigns, and they must
 * exist before setFeedbackType runs.
 */
package ui.feedback;

import android.content.Context;
import android.util.Log;

import image.RoundImageView;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

/**
 * Custom view representing a single feedback item
 * Displays the icon, title, and description of a feedback type
 */
public final class FeedbackItemView extends RoundedRelativeLayout {

    // Icon showing the feedback type (e.g., mail, FAQ)
    public RoundImageView iconView;

    // Text showing the title of the feedback type
    public TextLabelView titleView;

    // Text showing a description of the feedback type
    public TextLabelView descView;

    /**
     * Constructor to create a new feedback item view
     *
     * @param context The context to use for this view
     */
    public FeedbackItemView(Context context) {
        // Only the base layout is set up here; iconView, titleView and descView stay null until
        // they are assigned.
        super(context);
    }

    /**
     * Updates the view with the appropriate title, description, and icon based on the feedback type
     *
     * @param type The feedback type to display
     */
    public void setFeedbackType(WTEnumUtils.WTFeedbackType type) {
        // Retrieve the title string resource ID based on the feedback type
        int titleResId = WTIdUtils.getResId(
                getContext(),
                "feedback_title",
                null,
                type.ordinal(),
                WTIdUtils.WTIdType.WTIdTypeString
        );

        // Log the feedback type for debugging
        Log.e("aaaa:", "" + type.ordinal());

        // Set the title text
        titleView.setText(getContext().getString(titleResId));

        // Retrieve the description string resource ID based on the feedback type
        int descResId = WTIdUtils.getResId(
                getContext(),
                "feedback_text",
                null,
                type.ordinal(),
                WTIdUtils.WTIdType.WTIdTypeString
        );
        // Both lookups key on the ordinal, so reordering the WTFeedbackType constants changes
        // which strings each type shows.
        descView.setText(getContext().getString(descResId));

        // Set the icon based on the feedback type
        int iconResId = 0;
        // Seven types map to icons; any other value leaves iconResId at 0, and 0 is then passed to
        // setImageResource.
        if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeGeneral == type) {
            iconResId = R.drawable.feedback_img_faq; // General FAQ icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeMail == type) {
            iconResId = R.drawable.feedback_img_email; // Email icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeWb == type) {
            iconResId = R.drawable.feedback_img_weibo; // Weibo icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeRb == type) {
            iconResId = R.drawable.feedback_img_xhs; // Xiaohongshu icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeQQ == type) {
            iconResId = R.drawable.feedback_img_qqq; // QQ icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeFb == type) {
            iconResId = R.drawable.feedback_img_facebook; // Facebook icon
        } else if (WTEnumUtils.WTFeedbackType.WTFeedbackTypeIns == type) {
            iconResId = R.drawable.feedback_img_ins; // Instagram icon
        }
        iconView.setImageResource(iconResId);
    }
}
