/*
 * Draws a single line across the full width at the very top edge, after the layout's own drawing,
 * using the public paint, which must be assigned before the view draws.
 */
package ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class DividerLineView extends RoundedRelativeLayout {
    public Paint paint;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0.0F, 0.0F, getWidth(), 0.0F, paint);
    }

    public DividerLineView(Context context) {
        super(context);
    }
}
