/*
 * Draws a closed ring by stroking a full 360° arc with useCenter false, so only an outline
 * appears. setStrokeWidth keeps strokeWidth and the paint's width equal, and both setters redraw.
 */
package app.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class RingView extends RoundedRelativeLayout {

    /**
     * Not created by the constructor, so it must be assigned before the view draws or either
     * setter runs.
     */
    public Paint strokePaint;

    public int strokeWidth;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring stays inside the view bounds.
        float f = ((float) this.strokeWidth) / 2.0f;
        // For example, a 100px view with stroke 10 strokes the rect from 5 to 95 on both axes.
        canvas.drawArc(new RectF(f, f, ((float) getWidth()) - f, ((float) getHeight()) - f), 0.0f, 360.0f, false, this.strokePaint);
    }

    public void setStrokeColor(int i) {
        this.strokePaint.setColor(i);
        invalidate();
    }

    public void setStrokeWidth(int i) {
        this.strokeWidth = i;
        this.strokePaint.setStrokeWidth((float) i);
        invalidate();
    }

    public RingView(Context context) {
        super(context);
    }
}
