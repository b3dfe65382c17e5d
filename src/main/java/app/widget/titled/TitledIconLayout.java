/*
 * A rounded relative layout holding an icon and two text labels, with setters that forward to
 * them. The constructor assigns none of the three views, so they must be set before any setter is
 * called.
 */
package app.widget.titled;

import android.content.Context;

import image.RoundImageView;
import app.widget.TextLabelView;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class TitledIconLayout extends RoundedRelativeLayout {

    public RoundImageView iconView;
    public TextLabelView titleView;
    public TextLabelView textView;

    /* Public APIs */

    public void setImageResource(int id) {
        iconView.setImageResource(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TitledIconLayout(Context context) {
        super(context);
    }
}
