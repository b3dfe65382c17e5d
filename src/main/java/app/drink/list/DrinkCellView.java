/*
 * Holds the child views of one drink row. The fields start out null;
 * LannoRoAdapter.onCreateViewHolder creates and attaches them. setNone and setShowArrow must
 * therefore only run after that step.
 */
package app.drink.list;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;
import app.widget.TextLabelView;
import progress.SplitProgressLayout;

/**
 * Row view for one drink record: icon, name, amount, progress bar and an
 * optional trailing arrow.
 */
public final class DrinkCellView extends RoundedRelativeLayout {
    // region Internal state

    public RoundImageView iconView;
    public TextLabelView nameView;
    public SplitProgressLayout progressBar;
    public WTLinearLayout rightContainer;
    public TextLabelView valueView;
    public RoundImageView arrowView;

    // endregion

    public void setNone(boolean z) {
        // Only true changes anything. False leaves the row as it is, so a reused row must be reset
        // by the caller's own binding.
        if (z) {
            this.iconView.setImageResource(R.drawable.history_img_none);
            this.nameView.setText(getContext().getString(R.string.no_record));
            this.nameView.setTextColor(getContext().getColor(R.color.text_b2));
            // The placeholder row shows an empty bar and an empty value, with text in the muted
            // colour.
            this.progressBar.setProgress(0.0f);
            this.valueView.setText("");
            this.valueView.setTextColor(getContext().getColor(R.color.text_b2));
        }
    }

    public void setShowArrow(boolean z) {
        this.arrowView.setHidden(!z);
    }

    public DrinkCellView(Context context) {
        super(context);
    }


}
