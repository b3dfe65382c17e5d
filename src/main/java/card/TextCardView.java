/*
 * A rounded card holding a text label that is assigned from outside, since the constructor adds no
 * children.
 */
package card;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

public final class TextCardView extends RoundedRelativeLayout {

    public TextLabelView textView;

    public TextCardView(Context context) {
        super(context);
    }
}
