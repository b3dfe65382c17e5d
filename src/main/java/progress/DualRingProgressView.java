/*
 * Draws a ring gauge from two stacked RingProgressView children that share radius and stroke
 * width. remainderSector is added first, so it lies beneath and, once fillProgress runs, shows the
 * full ring in the bar colour. sector is drawn on top with a sweep taken from the progress value.
 */
package progress;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import progress2.RingProgressView;

public final class DualRingProgressView extends com.lanratix.brirora.common.view.layout.RoundedRelativeLayout {
    public int radius;
    public int strokeWidth;
    public final RingProgressView remainderSector = new RingProgressView(getContext());
    public final RingProgressView sector;

    public DualRingProgressView(Context context) {
        super(context);
        this.remainderSector.setBackgroundColor(0);
        addView(this.remainderSector, new DpRelativeLayoutParams());
        this.sector = new RingProgressView(getContext());
        this.sector.setBackgroundColor(0);
        addView(this.sector, new DpRelativeLayoutParams());
    }

    /**
     * Sets the background ring to a full circle; it is not done in the constructor, so callers
     * must call it to make the track visible.
     */
    public final void fillProgress() {
        this.remainderSector.setProgress(1.0f);
    }

    public void setBarColor(int aColor) {
        this.remainderSector.setProgressColor(aColor);
    }

    public void setProgress(float value) {
        // Progress is drawn as a sweep angle in degrees.
        this.sector.updateProgressAngle(Math.max(Math.min(value, 1.0f), 0.0f) * 360.0f, false);
    }

    public void setProgressColor(int aColor) {
        this.sector.setProgressColor(aColor);
    }

    /**
     * The size is given in dp, converted to px, stored, and passed to both rings so they stay
     * aligned.
     */
    public void setRadius(int radiusDp) {
        int iDpToPx = ScreenUtils.dpToPx(radiusDp);
        this.radius = iDpToPx;
        this.remainderSector.setRadius(iDpToPx);
        this.sector.setRadius(this.radius);
    }

    /**
     * Like setRadius, the px width goes to both rings so the top sweep covers the track exactly.
     */
    public void setStrokeWidth(int widthDp) {
        int iDpToPx = ScreenUtils.dpToPx(widthDp);
        this.strokeWidth = iDpToPx;
        this.remainderSector.setStrokeWidth(iDpToPx);
        this.sector.setStrokeWidth(this.strokeWidth);
    }
}
