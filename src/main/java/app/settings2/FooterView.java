/*
 * A final layout subclass that only passes its context to the parent constructor.
 */
package app.settings2;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class FooterView extends RoundedRelativeLayout {
    public FooterView(Context ctx) {
        super(ctx);
    }
}
