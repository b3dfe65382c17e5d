/*
 * Linear-layout container that only passes its context to the parent and adds nothing else.
 */
package app.chart;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

public final class ChartContainerLayout extends WTLinearLayout {
    public ChartContainerLayout(Context context) {
        super(context);
    }
}
