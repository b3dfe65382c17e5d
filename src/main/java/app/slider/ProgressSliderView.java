/*
 * A horizontal slider: a centred track container holds a progress bar and a draggable dot. A touch
 * drag moves the dot by the change in raw X and clamps it to the track. The dot's position is then
 * turned into a value from 0 to 1 and passed to the bar and to the listener's GoalGuideView.
 * setValue places the dot and bar from code without calling the listener, and setBarSize and
 * updateBarSize resize the bar and this view's width.
 */
package app.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Size;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.dispatch.MultiTypeCallback;
import app.guide.GoalGuideView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import progress.SplitProgressLayout;
import dot.DotView;

public final class ProgressSliderView extends RoundedRelativeLayout {
    public final SplitProgressLayout barView;
    /**
     * This is stored exactly as passed to updateBarSize, in whatever units were given. The touch
     * and setValue maths read its width as is.
     */
    public Size barSize = new Size(100, 8);
    public final DotView dotView;
    public final Size dotSize = new Size(28, 28);
    public MultiTypeCallback listener;
    /**
     * Raw screen X of the previous touch event. Each move uses the difference from it, so dragging
     * is relative rather than absolute.
     */
    public float lastTouchX;
    public final RoundedRelativeLayout trackContainer;
    public float value;

    public ProgressSliderView(Context context) {
        super(context);
        int width = this.barSize.getWidth();
        // The view is as wide as the bar plus one dot width (100 + 28 = 128 by default). That
        // leaves half a dot on each side, which the bar's margins of dpToPx(28)/2 fill.
        setLayoutParams(new DpRelativeLayoutParams(this.dotSize.getWidth() + width, true));
        this.trackContainer = new RoundedRelativeLayout(getContext());
        RelativeLayout.LayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(true, true);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        dpRelativeLayoutParams.addRule(13);
        addView(this.trackContainer, dpRelativeLayoutParams);
        this.barView = new SplitProgressLayout(getContext(), true);
        this.barView.setBarColor(getContext().getColor(R.color.system_placeholder_gray));
        this.barView.setProgressColor(getContext().getColor(R.color.system_primary));
        this.barView.setRoundedCorners(this.barSize.getWidth() / 2.0f, true);
        dpRelativeLayoutParams = new DpRelativeLayoutParams(this.barSize.getWidth(), this.barSize.getHeight());
        dpRelativeLayoutParams.addRule(13);
        dpRelativeLayoutParams.leftMargin = ScreenUtils.dpToPx(this.dotSize.getWidth()) / 2;
        dpRelativeLayoutParams.rightMargin = ScreenUtils.dpToPx(this.dotSize.getWidth()) / 2;
        this.trackContainer.addView(this.barView, dpRelativeLayoutParams);
        DotView dotView = new DotView(getContext());
        (dotView.dotPaint = new Paint()).setColor(-1);
        // The dot paint's colour -1 is opaque white, and FILL fills the circle. The shadow colour
        // is black at 0.2 alpha.
        dotView.dotPaint.setStyle(Paint.Style.FILL);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        dotView.setLayerType(1, null);
        dotView.shadowColor = Color.argb(0.2f, 0.0f, 0.0f, 0.0f);
        dotView.setBackgroundColor(0);
        dotView.setClipChildren(true);
        this.dotView = dotView;
        // The dot's radius is half of dpToPx(28), while its view gets 56 by 56 params, twice the
        // dot size.
        this.dotView.setDotRadius(ScreenUtils.dpToPx(this.dotSize.getWidth()) / 2.0f);
        this.trackContainer.addView(this.dotView, new DpRelativeLayoutParams(this.dotSize.getWidth() * 2, this.dotSize.getWidth() * 2));
    }

    public float getValue() {
        return this.value;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 (ACTION_DOWN) only records the start X. Actions 1, 2 and 3 (UP, MOVE, CANCEL)
        // all move the dot, so a lift or cancel still applies its last delta. Every event returns
        // true, so this view keeps the whole gesture.
        if (action != 0) {
            if (action == 1 || action == 2 || action == 3) {
                // Move the dot by the drag distance, clamped to the track.
                float rawX = motionEvent.getRawX();
                float deltaX = rawX - this.lastTouchX;
                float x = this.dotView.getX() + deltaX;
                float dotRadius = this.dotView.getDotRadius();
                // maxX is the bar width minus half the radius minus two dot widths. With the
                // default bar of 100 and a radius of 14, that is 100 - 7 - 56 = 37. A dot at 10
                // dragged by 20 then lands at 30, giving a value of 30 / 37, about 0.81.
                float maxX = this.barSize.getWidth() - dotRadius / 2.0f - this.dotSize.getWidth() * 2;
                float clampedX = Math.max(Math.min(maxX, x), 0.0f);
                this.dotView.setX(clampedX);
                float progress = this.value = Math.max(Math.min(clampedX / maxX, 1.0f), 0.0f);
                this.barView.setProgress(progress);
                MultiTypeCallback listener = this.listener;
                if (listener != null) {
                    float value = this.value;
                    // The listener's target must be a GoalGuideView, or this cast throws
                    // ClassCastException.
                    GoalGuideView.updateGoalFromSlider((GoalGuideView) listener.target, value);
                }
                // lastTouchX is updated after the move is applied, so the next event's delta
                // counts from here.
                this.lastTouchX = rawX;
            }
        } else {
            this.lastTouchX = motionEvent.getRawX();
        }
        return true;
    }

    public final void updateBarSize(Size size, boolean inPixels) {
        this.barSize = size;
        RelativeLayout.LayoutParams dpRelativeLayoutParams = (DpRelativeLayoutParams) this.barView.getLayoutParams();
        int width = size.getWidth();
        // With inPixels false, the width and height go through dpToPx. With true, they are used as
        // given.
        dpRelativeLayoutParams.width = !inPixels ? ScreenUtils.dpToPx(width) : width;
        int height = size.getHeight();
        dpRelativeLayoutParams.height = !inPixels ? ScreenUtils.dpToPx(height) : height;
        this.barView.setLayoutParams(dpRelativeLayoutParams);
        if (getLayoutParams() instanceof DpRelativeLayoutParams) {
            RelativeLayout.LayoutParams dpRelativeLayoutParams2 = (DpRelativeLayoutParams) getLayoutParams();
            // Rule 14 is CENTER_HORIZONTAL. The view's width becomes dpToPx(28) plus the bar
            // width, keeping half a dot of room on each side. This is done only when the view's
            // own params are DpRelativeLayoutParams.
            dpRelativeLayoutParams2.addRule(14);
            int barWidth = size.getWidth();
            int scaledWidth = !inPixels ? ScreenUtils.dpToPx(barWidth) : barWidth;
            dpRelativeLayoutParams2.width = ScreenUtils.dpToPx(this.dotSize.getWidth()) + scaledWidth;
            setLayoutParams(dpRelativeLayoutParams2);
        }
    }

    public void setBarSize(Size size) {
        updateBarSize(size, false);
    }

    public void setValue(float f) {
        // The stored value is clamped to the range 0 to 1.
        this.value = Math.max(Math.min(f, 1.0f), 0.0f);
        float dotRadius = this.dotView.getDotRadius();
        float maxX = this.barSize.getWidth() - dotRadius / 2.0f - this.dotSize.getWidth() * 2;
        // Unlike a drag, this never calls the listener. For example, f = 0.5 with a maxX of 37
        // puts the dot at 18.5.
        float clampedX = Math.max(Math.min(maxX, f * maxX), 0.0f);
        this.dotView.setX(clampedX);
        this.barView.setProgress(this.value);
    }
}
