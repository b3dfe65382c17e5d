/*
 * LinearLayout.LayoutParams built from dp sizes converted to pixels, or from flags choosing wrap
 * (-2, WRAP_CONTENT) or match (-1, MATCH_PARENT).
 */
package app.ui;

import android.widget.LinearLayout;

public final class DpLinearLayoutParams extends LinearLayout.LayoutParams {
    public DpLinearLayoutParams(int width, int height) {
        super(ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height));
    }

    public DpLinearLayoutParams(boolean wrapHeight) {
        // Width is always zero pixels, because dpToPx(0) is 0; the flag picks wrap or match for
        // the height.
        super(ScreenUtils.dpToPx(0), wrapHeight ? -2 : -1);
    }

    public DpLinearLayoutParams(boolean wrapWidth, int height) {
        super(wrapWidth ? -2 : -1, ScreenUtils.dpToPx(height));
    }

    public DpLinearLayoutParams(boolean wrapWidth, boolean wrapHeight) {
        super(wrapWidth ? -2 : -1, wrapHeight ? -2 : -1);
    }

    public DpLinearLayoutParams() {
        // With no arguments, both directions match the parent.
        super(-1, -1);
    }

    // Width and height are taken as raw pixels; the third argument only selects this overload.
    public DpLinearLayoutParams(int width, int height, int marker) {
        super(width, height);
    }
}
