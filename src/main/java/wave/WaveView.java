/*
 * Draws a filled sine wave whose upper edge crosses a fixed-size area, with the fill extending to
 * the bottom edge. Width and height come from the constructor's Size, not from layout, and
 * amplitude and frequency are constants. Only the color and the phase can change. setPhase
 * redraws, so stepping the phase over time slides the wave sideways.
 */
package wave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.ScreenUtils;

@SuppressLint("ViewConstructor")
public final class WaveView extends RoundedRelativeLayout {

    public float phase;
    public final float width, height;

    public final float amplitude, frequency;
    public final Paint paint;

    public final Path wavePath;

    public WaveView(Context context, Size size) {
        super(context);
        width = size.getWidth() * 1.0f;
        height = size.getHeight() * 1.0f;
        setBackgroundColor(Color.TRANSPARENT);

        this.phase = 0;
        this.amplitude = 10f;
        this.frequency = 2f;

        this.paint = new Paint();
        // The paint starts transparent, so nothing shows until setColor is called.
        this.paint.setColor(Color.TRANSPARENT);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(ScreenUtils.dpToPx(1f));

        wavePath = new Path();
    }

    public void setColor(@ColorInt int color) {
        this.paint.setColor(color);
    }

    public void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The path is cleared on every draw so points from earlier frames do not accumulate.
        this.wavePath.reset();
        this.paint.setStyle(Paint.Style.FILL);

        float x;
        for (x = 0.0f; x <= width; x += 1.0f) {
            // One point per unit of x, with width/frequency units per cycle. For example, with
            // width 200, height 100 and phase 0: x=0 gives y=50, x=25 gives sin(π/2)·10+50=60, and
            // x=50 gives 50 again, so one full cycle spans 100 units.
            float y = (float) (Math.sin(2.0 * Math.PI * frequency / width * x + phase) * amplitude + height / 2.0f);
            if (x == 0.0f) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }
        // Drop to the bottom-right corner, run along the bottom, then climb back to the first wave
        // point so the fill is closed.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0.0f, height);
        wavePath.lineTo(0.0f, (float) (Math.sin(2.0 * Math.PI * frequency / width * 0.0 + phase) * amplitude + height / 2.0f));
        canvas.drawPath(wavePath, paint);
    }
}
