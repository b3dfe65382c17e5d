/*
 * A final subclass of WTLinearLayout that adds only the single-context constructor.
 */
package app.widget.titled;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

public final class PlainLinearLayout extends WTLinearLayout {

    public PlainLinearLayout(Context context) {
        super(context);
    }
}
