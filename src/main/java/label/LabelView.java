/*
 * A rounded container whose setText forwards to textView. textView must be assigned before setText
 * is called, since the constructor creates none.
 */
package label;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

public final class LabelView extends RoundedRelativeLayout {

    public TextLabelView textView;

    public LabelView(Context context) {
        super(context);
    }


    public void setText(String text) {
        this.textView.setText(text);
    }
}
