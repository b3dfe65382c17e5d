/*
 * A RoundedRelativeLayout card that exposes two public child fields, a RoundImageView toolbar and
 * a TextLabelView content view. The class creates and adds neither of them.
 */
package home;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.widget.TextLabelView;

public final class HomeCardView extends RoundedRelativeLayout {

    public HomeCardView(Context context) {
        super(context);
    }

    public RoundImageView toolbar;

    public TextLabelView contentView;
}
