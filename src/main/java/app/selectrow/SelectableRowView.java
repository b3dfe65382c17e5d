/*
 * A list row that shows a title, a check icon and a divider. The three view fields are assigned
 * from outside after construction, and each method only forwards to one of them.
 */
package app.selectrow;

import android.content.Context;
import android.widget.ImageView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

public final class SelectableRowView extends RoundedRelativeLayout {
    public ImageView checkIcon;
    public RoundedRelativeLayout divider;
    public TextLabelView titleLabel;

    @Override
    public void setSelected(boolean selected) {
        // Swaps between the selected and unselected check drawables without calling super, so the
        // View's own selected state is left unchanged.
        this.checkIcon.setImageResource(selected ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
    }

    public void setShowLine(boolean isShow) {
        // The divider is hidden when isShow is false.
        this.divider.setHidden(!isShow);
    }

    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }

    public SelectableRowView(Context context) {
        super(context);
    }
}
