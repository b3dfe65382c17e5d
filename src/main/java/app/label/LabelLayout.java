/*
 * A rounded card with a title and a text label. Each setter passes its string straight to one
 * label, so both label fields must be assigned first.
 */
package app.label;

import android.content.Context;

import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class LabelLayout extends RoundedRelativeLayout {
    public TextLabelView titleView;
    public TextLabelView textView;

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public LabelLayout(Context context) {
        super(context);
    }
}
