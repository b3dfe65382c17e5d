// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview, not available here): it draws
// its overlay colour over what lies below, without blurring it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public void setBlurRadius(float radius) {
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
