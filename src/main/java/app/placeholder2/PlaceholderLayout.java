/*
 * Empty rounded relative layout holding only a constant of zero, with no drawing or behavior of
 * its own.
 */
package app.placeholder2;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class PlaceholderLayout extends RoundedRelativeLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlaceholderLayout(Context context) {
        super(context);
    }
}
