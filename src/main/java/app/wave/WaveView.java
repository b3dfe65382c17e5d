/*
 * Fills the area under a sine wave whose level comes from ratio and whose phase comes from
 * timestamp. setTimestamp invalidates the view, so code that calls it repeatedly drives the
 * motion. setAnimationRatio slides the level through the "ratio" property. A ratio of -1 hides the
 * fill. The paint starts with colour 0, so setColor is needed before anything shows.
 */
package app.wave;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Size;
import android.view.animation.LinearInterpolator;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class WaveView extends RoundedRelativeLayout {

    /**
     * The wave line sits at height*ratio. On a 200-tall view, 0.25 puts the line at 50 and fills
     * the 150 below it, 0 fills everything and 1 is empty.
     */
    public float ratio;
    /**
     * setRatio does not invalidate, so a ratio animation only appears as frames are redrawn, for
     * example by setTimestamp.
     */
    public double timestamp;
    public final float width;
    public final float height;
    public final float amplitudeFactor;
    public final float frequency;
    public final float amplitude;
    public final Paint paint;
    public final Path path;

    public WaveView(Context context, Size size) {
        super(context);
        this.width = size.getWidth();
        this.height = size.getHeight();
        setBackgroundColor(0);
        this.amplitudeFactor = 1.2f;
        // Because frequency equals width, x/frequency runs from 0 to 1 across the view, which is
        // less than one full sine period.
        this.frequency = 1.0f * this.width;
        // For example, a 200-tall view gives a wave amplitude of 2.
        this.amplitude = this.height * 0.01f;
        this.paint = new Paint();
        this.paint.setColor(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.ratio == -1.0f) {
            // Place the line below the view so nothing is filled
            this.path.reset();
            this.path.moveTo(0.0f, this.height * 2.0f);
            this.path.lineTo(this.width, this.height * 2.0f);
        } else {
            float viewHeight = this.height;
            float currentRatio = this.ratio;
            float viewWidth = this.width;
            double baseY = viewHeight * currentRatio;
            // The path uses 100 segments: points 1 to 99 come from the loop, and the end point at
            // the full width is added after it.
            float step = viewWidth / 100.0f;
            this.path.reset();
            // The phase comes from timestamp plus 0.24, passed with amplitudeFactor through
            // AppHelpers.divide, so changing the timestamp moves the wave sideways.
            float phase = (float) AppHelpers.divide(this.timestamp + 0.24000000417232513d, this.amplitudeFactor);
            float startY = (float) (baseY + (Math.sin(phase) * this.amplitude));
            this.path.moveTo(0.0f, startY);
            for (int i = 1; i < 100; i++) {
                float x = step * i;
                this.path.lineTo(x, (float) (Math.sin(AppHelpers.divide(x, this.frequency) + phase) * this.amplitude) + ((float) baseY));
            }
            float endY = (float) (baseY + (Math.sin(AppHelpers.divide(viewWidth, this.frequency) + phase) * this.amplitude));
            this.path.lineTo(viewWidth, endY);
            // Running down the right edge and back along the bottom closes the shape, so the fill
            // covers everything from the wave down.
            this.path.lineTo(viewWidth, viewHeight);
            this.path.lineTo(0.0f, viewHeight);
            this.path.close();
        }
        canvas.drawPath(this.path, this.paint);
    }

    public void setAnimationRatio(float target) {
        float start = this.ratio;
        // -1 is treated as 1 at both ends. An animation therefore runs from or to the empty level
        // and ends at 1, not at the hidden state.
        if (start == -1.0f) {
            start = 1.0f;
        }
        if (target == -1.0f) {
            target = 1.0f;
        }
        // The animator sets "ratio" through setRatio by reflection, so that method's name and
        // float signature must stay unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "ratio", start, target);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    @SuppressLint("AnimatorKeep")
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
        invalidate();
    }
}
