/*
 * A rounded label whose setText forwards to priceText; that field starts null and must be assigned
 * before setText is called.
 */
package app.payment;

import android.content.Context;

import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

/**
 * A rounded text-only label.
 */
public final class TextLabel extends RoundedRelativeLayout {

    public TextLabelView priceText;

    public void setText(final String text) {
        priceText.setText(text);
    }

    public TextLabel(final Context context) {
        super(context);
    }
}
