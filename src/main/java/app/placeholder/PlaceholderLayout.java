/*
 * A rounded relative layout that adds no views or behavior of its own.
 */
package app.placeholder;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class PlaceholderLayout extends RoundedRelativeLayout {
    public PlaceholderLayout(Context context) {
        super(context);
    }
}
