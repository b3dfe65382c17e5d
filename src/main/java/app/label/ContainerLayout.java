/*
 * A linear layout that adds nothing beyond the base constructor.
 */
package app.label;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

public final class ContainerLayout extends WTLinearLayout {
    public ContainerLayout(Context context) {
        super(context);
    }
}
