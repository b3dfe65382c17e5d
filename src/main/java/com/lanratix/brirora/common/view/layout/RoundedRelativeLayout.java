/*
 * A `RelativeLayout` that can drop all touches, debounce rapid taps, and paint a solid background
 * with selected corners rounded. `onTouchEvent` reads the `touchEnabled` and
 * `continuousClickEnabled` flags and updates `lastClickTime` on accepted `ACTION_DOWN` events. The
 * background helpers build a fresh `GradientDrawable` on each call and replace the current
 * background, with `applyRoundedBackground` and `applyTopRoundedBackground` as shortcuts into
 * `applyBackground`.
 */
package com.lanratix.brirora.common.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanratix.brirora.common.view.layout.WTLinearLayout.WTRadiusType;

import app.ui.ScreenUtils;

import app.base.BaseActivity;

public class RoundedRelativeLayout extends RelativeLayout {
    public boolean continuousClickEnabled = true;
    public boolean touchEnabled = true;
    public boolean clickPending;
    /**
     * Time of the last `ACTION_DOWN` let through while debouncing; it starts at 0, so the first
     * tap always passes.
     */
    public long lastClickTime;

    public RoundedRelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout getBaseLayout(){
        // The view's context must be a `BaseActivity`, otherwise this cast throws
        // `ClassCastException`.
        BaseActivity baseActivity = (BaseActivity) getContext();
        return baseActivity.rootLayout;
    }

    public boolean getHidden() {
        // Only `GONE` counts as hidden; `INVISIBLE` returns false.
        return View.GONE == getVisibility();
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setContinuousClick(boolean enabled) {
        continuousClickEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, every event is reported as consumed and never reaches the
        // `RelativeLayout` handling, so presses and clicks do nothing.
        if (!touchEnabled) {
            return true;
        }

        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // A down event less than 300 ms after the last accepted one is swallowed without
            // updating `lastClickTime`, so taps at 0, 200 and 350 ms pass only at 0 and 350.
            if (!continuousClickEnabled) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) < 300) {
                    return true;
                }
                lastClickTime = currentTime;
            }
        }

        return super.onTouchEvent(event);
    }

    public final void applyBackground(float radius, int color, WTRadiusType radiusType, boolean willAutoExpandWeb) {
        float fixedAlpha = radius;
        // When the flag is false, the radius is read as dp and converted to pixels; when true, it
        // is used unchanged.
        if (!willAutoExpandWeb) {
            fixedAlpha = ScreenUtils.dpToPx(fixedAlpha);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        if (WTRadiusType.WTRadiusTypeLeft == radiusType){
            // Radii are given per corner as x,y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so this rounds only the two left corners.
            gradientDrawable.setCornerRadii(new float[]{fixedAlpha,fixedAlpha,0,0,0,0,fixedAlpha,fixedAlpha});
        }
        else if (WTRadiusType.WTRadiusTypeTop == radiusType){
            gradientDrawable.setCornerRadii(new float[]{fixedAlpha,fixedAlpha,fixedAlpha,fixedAlpha,0,0,0,0});
        }
        else if (WTRadiusType.WTRadiusTypeBottom == radiusType){
            gradientDrawable.setCornerRadii(new float[]{0,0,0,0,fixedAlpha,fixedAlpha,fixedAlpha,fixedAlpha});
        }
        else if (WTRadiusType.WTRadiusTypeRight == radiusType){
            gradientDrawable.setCornerRadii(new float[]{0,0,fixedAlpha,fixedAlpha,fixedAlpha,fixedAlpha,0,0});
        }
        else if (WTRadiusType.WTRadiusTypeAll == radiusType){
            gradientDrawable.setCornerRadius(fixedAlpha);
        }
        // A `radiusType` matching none of the branches leaves all corners square but still applies
        // the color.
        setBackground(gradientDrawable);
    }

    public final void applyRoundedBackground(float radius, int color, boolean willAutoExpandWeb) {
        applyBackground(radius, color, WTRadiusType.WTRadiusTypeAll, willAutoExpandWeb);
    }

    public final void applyTopRoundedBackground(int color) {
        // Uses a fixed 10 dp radius on the two top corners.
        applyBackground(10, color, WTRadiusType.WTRadiusTypeTop, false);
    }

    public void setRadius(float radius) {
        ScreenUtils.setRoundedOutline(this, radius);
    }
}
