/*
 * Shows progress as two children of a linear layout whose weights always add up to 1. progressView
 * takes the progress share and remainderView the rest, while the container background shows the
 * bar colour. Orientation 0 is horizontal and 1 vertical. setProgress adjusts both weights;
 * setRadius and setRoundedCorners round the container and the progress child together.
 */
package progress;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;

public final class SplitProgressLayout extends WTLinearLayout {

    public float progress;
    public int barColor;
    public final RoundedRelativeLayout progressView;
    public final RoundedRelativeLayout remainderView;
    public int progressColor;

    public SplitProgressLayout(Context context, boolean horizontal) {
        super(context);
        // The gray placeholder colour is both the stored bar colour and the initial container
        // background.
        int aColor = getContext().getColor(R.color.system_placeholder_gray);
        this.barColor = aColor;
        this.progressColor = getContext().getColor(R.color.system_primary);
        setOrientation(horizontal ? 0 : 1);
        setBackgroundColor(aColor);
        this.progressView = new RoundedRelativeLayout(getContext());
        RoundedRelativeLayout progressView = this.progressView;
        progressView.setBackgroundColor(this.progressColor);
        this.remainderView = new RoundedRelativeLayout(getContext());
        DpLinearLayoutParams wParams;
        DpLinearLayoutParams remainderParams;
        if (horizontal) {
            wParams = new DpLinearLayoutParams(false);
            remainderParams = new DpLinearLayoutParams(false);
            // The progress child starts at weight 0, so a new bar shows no progress.
            wParams.weight = 0.0f;
            addView(this.progressView, wParams);
            remainderParams.weight = 1.0f;
            addView(this.remainderView, remainderParams);
        } else {
            // Vertical bars fill from the bottom.
            wParams = new DpLinearLayoutParams(false, 0);
            remainderParams = new DpLinearLayoutParams(false, 0);
            remainderParams.weight = 1.0f;
            addView(this.remainderView, remainderParams);
            wParams.weight = 0.0f;
            addView(this.progressView, wParams);
        }
        // Builds the initial square backgrounds using the colours set above.
        setRadius(0.0f);
    }

    /**
     * Clips the whole layout to a rounded outline and rounds the progress child with its current
     * colour.
     */
    public final void setRoundedCorners(float radius, boolean addParams) {
        ScreenUtils.setRoundedOutline(this, radius);
        this.progressView.applyRoundedBackground(radius, this.progressColor, addParams);
    }

    public void setBarColor(int aColor) {
        this.barColor = aColor;
        setBackgroundColor(aColor);
    }

    public void setProgress(float value) {
        // Example: 0.3 gives weights 0.3 and 0.7; 1.5 is clamped to 1.0, leaving the remainder at
        // weight 0.
        float fMin = Math.max(Math.min(1.0f, value), 0.0f);
        this.progress = fMin;
        DpLinearLayoutParams wParams = (DpLinearLayoutParams) this.progressView.getLayoutParams();
        wParams.weight = this.progress;
        // Setting the params again is what makes the layout apply the new weight.
        this.progressView.setLayoutParams(wParams);
        DpLinearLayoutParams hParams = (DpLinearLayoutParams) this.remainderView.getLayoutParams();
        hParams.weight = 1.0f - this.progress;
        this.remainderView.setLayoutParams(hParams);
    }

    public void setProgressColor(int aColor) {
        this.progressColor = aColor;
        this.progressView.setBackgroundColor(aColor);
    }

    @Override
    public void setRadius(float radius) {
        // The container gets the bar colour on all corners and the progress child gets the
        // progress colour at the same radius, so both keep matching shapes.
        applyBackground(radius, this.barColor, WTLinearLayout.WTRadiusType.WTRadiusTypeAll, false);
        RoundedRelativeLayout progressView = this.progressView;
        progressView.applyRoundedBackground(radius, this.progressColor, false);
    }
}
