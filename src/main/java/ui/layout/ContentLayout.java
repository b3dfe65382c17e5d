/*
 * Rounded relative layout with nothing added; its constructor only forwards the context.
 */
package ui.layout;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class ContentLayout extends RoundedRelativeLayout {

    public ContentLayout(Context context) {
        super(context);
    }

}
