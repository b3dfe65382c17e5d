/*
 * Tab with a text label and an optional line. setSelected swaps the label's colors, and the line
 * appears only when setHasLine has enabled it and setShowLine asks for it.
 */
package app.ui.tab;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.widget.TextLabelView;

public final class TabItem extends RoundedRelativeLayout {

    public String text;
    public boolean lineVisible;

    public TextLabelView label;
    public RoundedRelativeLayout line;

    public String getText() {
        return text;
    }

    /**
     * Only stores the flag; the line changes on the next setShowLine call.
     */
    public void setHasLine(boolean hasLine) {
        this.lineVisible = hasLine;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the label colors change; the View's own selected state is left as it was.
        if (selected) {
            this.label.setBackgroundColor(
                    getContext().getColor(R.color.system_primary));
            this.label.setTextColor(
                    getContext().getColor(R.color.text_w1));
        } else {
            this.label.setBackgroundColor(0x00000000);
            this.label.setTextColor(
                    getContext().getColor(R.color.text_b1));
        }
    }

    public void setShowLine(boolean showLine) {
        this.line.setHidden(!lineVisible || !showLine);
    }

    public void setText(String text) {
        this.text = text;
        this.label.setText(text);
    }

    public void setWidth(int width) {
        // The label's layout params must be DpRelativeLayoutParams or the cast throws; both the
        // params width and the label's own width are set.
        DpRelativeLayoutParams labelParams = (DpRelativeLayoutParams) label.getLayoutParams();
        labelParams.width = width;
        this.label.setLayoutParams(labelParams);
        this.label.setWidth(width);
    }

    public TabItem(Context context) {
        super(context);
    }
}
