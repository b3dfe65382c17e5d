package app.ui;

import android.widget.RelativeLayout;

public final class DpRelativeLayoutParams extends RelativeLayout.LayoutParams {
    public DpRelativeLayoutParams(int width, int height) {
        super(ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height));
    }

    public DpRelativeLayoutParams(int width, boolean wrapHeight) {
        super(ScreenUtils.dpToPx(width), wrapHeight ? -2 : -1);
    }

    // Width is taken as raw pixels; the third argument only selects this overload.
    public DpRelativeLayoutParams(int width, boolean wrapHeight, int marker) {
        super(width, wrapHeight ? -2 : -1);
    }

    public DpRelativeLayoutParams(boolean wrapWidth, int height) {
        super(wrapWidth ? -2 : -1, ScreenUtils.dpToPx(height));
    }

    public DpRelativeLayoutParams(boolean wrapWidth, boolean wrapHeight) {
        super(wrapWidth ? -2 : -1, wrapHeight ? -2 : -1);
    }

    public DpRelativeLayoutParams() {
        super(-1, -1);
    }

    // Width and height are taken as raw pixels; the third argument only selects this overload.
    public DpRelativeLayoutParams(int width, int height, int marker) {
        super(width, height);
    }
}
