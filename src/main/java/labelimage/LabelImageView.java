/*
 * A rounded layout that pairs an image with a text label. Setting text hides the image and shows
 * the label. Setting an image resource changes the image but does not change which child is
 * visible.
 */
package labelimage;

import android.content.Context;

import image.RoundImageView;
import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class LabelImageView extends RoundedRelativeLayout {
    public RoundImageView imageView;
    public TextLabelView label;

    public void setImageResource(int id) {
        imageView.setImageResource(id);
    }

    public void setText(String text) {
        imageView.setHidden(true);
        label.setHidden(false);
        label.setText(text);
    }

    public LabelImageView(Context context) {
        super(context);
    }
}
