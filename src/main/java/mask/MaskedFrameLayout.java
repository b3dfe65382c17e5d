/*
 * Clips a FrameLayout's drawn children to a bitmap mask. After the children draw, the mask is
 * drawn at 0,0 with DST_IN, so child pixels survive only where the mask has alpha. setMask stores
 * the bitmap and redraws; passing null turns masking off.
 */
package mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.FrameLayout;

public final class MaskedFrameLayout extends FrameLayout {

    /**
     * maskPaint must be assigned before any mask is set, because dispatchDraw uses it whenever
     * mask is non-null.
     */
    public Bitmap mask;
    public Paint maskPaint;

    public MaskedFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null != mask) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); // PorterDuff.Mode.DST_IN 混合模式为下方遮层的采样点
            canvas.drawBitmap(mask, 0, 0, maskPaint);
            setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);
            maskPaint.setXfermode(null);
        }
    }

    public void setMask(Bitmap bitmap) {
        mask = bitmap;
        invalidate();
    }
}
