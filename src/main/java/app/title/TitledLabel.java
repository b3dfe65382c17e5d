package app.title;

import android.content.Context;

import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

/**
 * A rounded card with a title text view and a content text view.
 */
public final class TitledLabel extends RoundedRelativeLayout {

    public TextLabelView textView;
    public TextLabelView titleView;

    @SuppressWarnings("SameParameterValue")
    public void setTitle(final String text) {
        titleView.setText(text);
    }

    @SuppressWarnings("SameParameterValue")
    public void setText(final String text) {
        textView.setText(text);
    }

    public TitledLabel(final Context context) {
        super(context);
    }
}
