/*
 * The `LinearLayout` twin of `RoundedRelativeLayout`: it can drop all touches, debounce rapid
 * taps, hide itself, and paint a solid background with selected corners rounded. `WTRadiusType`
 * names which corners the background rounds; `RoundedRelativeLayout` reads it from here.
 */
package com.lanratix.brirora.common.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.BaseActivity;
import app.ui.ScreenUtils;

public class WTLinearLayout extends LinearLayout {

    public enum WTRadiusType {
        WTRadiusTypeAll,
        WTRadiusTypeTop,
        WTRadiusTypeBottom,
        WTRadiusTypeLeft,
        WTRadiusTypeRight
    }

    public boolean continuousClickEnabled = true;
    public boolean touchEnabled = true;
    public boolean clickPending;
    /** Time of the last `ACTION_DOWN` let through while debouncing. */
    public long lastClickTime;

    public WTLinearLayout(Context context) {
        super(context);
    }

    public RelativeLayout getBaseLayout() {
        // The view's context must be a `BaseActivity`.
        BaseActivity baseActivity = (BaseActivity) getContext();
        return baseActivity.rootLayout;
    }

    public boolean getHidden() {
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
        if (!touchEnabled) {
            return true;
        }
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // A down event less than 300 ms after the last accepted one is swallowed.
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
        float r = radius;
        // When the flag is false, the radius is read as dp and converted to pixels.
        if (!willAutoExpandWeb) {
            r = ScreenUtils.dpToPx(r);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        if (WTRadiusType.WTRadiusTypeLeft == radiusType) {
            gradientDrawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        }
        else if (WTRadiusType.WTRadiusTypeTop == radiusType) {
            gradientDrawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        }
        else if (WTRadiusType.WTRadiusTypeBottom == radiusType) {
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        }
        else if (WTRadiusType.WTRadiusTypeRight == radiusType) {
            gradientDrawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
        }
        else if (WTRadiusType.WTRadiusTypeAll == radiusType) {
            gradientDrawable.setCornerRadius(r);
        }
        setBackground(gradientDrawable);
    }

    public final void applyRoundedBackground(float radius, int color, boolean willAutoExpandWeb) {
        applyBackground(radius, color, WTRadiusType.WTRadiusTypeAll, willAutoExpandWeb);
    }

    public final void applyTopRoundedBackground(int color) {
        applyBackground(10, color, WTRadiusType.WTRadiusTypeTop, false);
    }

    public void setRadius(float radius) {
        ScreenUtils.setRoundedOutline(this, radius);
    }
}
