/*
 * Smooth scroller that lands the target view centered in its container.
 */
package app.ui.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {
    // 让目标视图的中心与容器中心对齐
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // A box of 0..1000 and a view of 200..400 give 500 - 300 = 200; snapPreference is ignored.
        return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 / densityDpi, e.g. 0.25 at 400 dpi.
        return 100.0F / (float) displayMetrics.densityDpi;
    }

    public CenteredSmoothScroller(Context context) {
        super(context);
    }
}
