/*
 * Thumb of a slider: a filled circle (`dotPaint`) with a soft shadow (`shadowColor`), centred in
 * the view. The owner sets the paint, the shadow colour and the radius (px).
 */
package dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class DotView extends RoundedRelativeLayout {
    public Paint dotPaint;
    public int shadowColor;
    public float dotRadius;

    public DotView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public float getDotRadius() {
        return dotRadius;
    }

    public void setDotRadius(float radius) {
        dotRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == dotPaint) {
            return;
        }
        dotPaint.setShadowLayer(dotRadius / 4.0f, 0.0f, dotRadius / 8.0f, shadowColor);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, dotRadius, dotPaint);
    }
}
