/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. The ripple's content is
 * an InsetDrawable wrapped around a two-layer LayerDrawable: an f_2 surface layer at index 0 drawn
 * beneath the main f_2 layer at index 1, with a third f_2 as the ripple mask. updateBackground
 * creates this structure from the helper's fields and installs it on the button. The getters reach
 * back into it by layer index, so they return null until it exists. updateShapeAppearance and
 * updateSurfaceColors push changed fields into the existing layers without rebuilding, while
 * updateInsets rebuilds the background and shifts the button's padding.
 */
package app.material.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.activity.AppHelpers;

import com.google.android.material.button.MaterialButton;
import com.lanratix.brirora.R;

import java.util.WeakHashMap;

import app.glue.i0_2;
import app.glue.s0_2;

import s5.f_2;
import s5.i_2;
import s5.m_2;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    /**
     * Shape model used by every layer; updateBackground builds from it and updateShapeAppearance
     * replaces it.
     */
    public i_2 shapeModel;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int strokeWidth;
    public boolean checked;
    /**
     * Passed to the InsetDrawable on each rebuild; updateInsets changes only top and bottom.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int shadowElevation;
    public RippleDrawable rippleDrawable;
    /**
     * When true the surface layer's stroke takes the colorSurface color, otherwise color 0.
     */
    public boolean useSurfaceColor = false;
    /**
     * When true, updateInsets shifts padding but leaves the current background in place.
     */
    public boolean isBackgroundSet = false;
    public boolean isCheckable = false;
    public boolean shouldReplaceBackground = true;
    public f_2 maskDrawable;
    public int cornerRadius;

    /**
     * Returns null without a ripple or with at most one layer; with more than two layers it takes
     * index 2, otherwise index 1. The content-plus-mask ripple built by updateBackground has two
     * layers, so index 1 is returned.
     */
    public final m_2 getStrokeDrawable() {
        RippleDrawable rippleDrawable2 = this.rippleDrawable;
        if (rippleDrawable2 == null || rippleDrawable2.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (m_2) this.rippleDrawable.getDrawable(2);
        }
        return (m_2) this.rippleDrawable.getDrawable(1);
    }

    // true returns the surface layer, false the main background layer
    public final f_2 getMaterialShapeDrawable(boolean surface) {
        RippleDrawable rippleDrawable2 = this.rippleDrawable;
        if (rippleDrawable2 == null || rippleDrawable2.getNumberOfLayers() <= 0) {
            return null;
        }
        // Unwraps ripple layer 0 (the InsetDrawable), then its LayerDrawable, and picks index 0 or
        // 1; the casts rely on exactly the structure updateBackground installs.
        return (f_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    /**
     * Stores the model first so later rebuilds use it, then applies it to whichever layers exist;
     * the null checks let this run before any background is built.
     */
    public final void updateShapeAppearance(i_2 shapeAppearanceModel) {
        this.shapeModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeDrawable() != null) {
            getStrokeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding moves by the same amount as each inset, e.g. top padding 10, old top inset 4, new
     * inset 6 gives 10 + 6 - 4 = 12.
     */
    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        WeakHashMap<View, s0_2> weakHashMap = i0_2.a;
        MaterialButton materialButton = this.button;
        // Padding and the old insets are captured before the fields are overwritten and the
        // background rebuilt, so the delta uses the previous values.
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        if (!this.isBackgroundSet) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    /**
     * Creates fresh layers from the current fields on every call and replaces the previous ripple
     * entirely.
     */
    public final void updateBackground() {
        f_2 materialShapeDrawable = new f_2(this.shapeModel);
        MaterialButton materialButton = this.button;
        materialShapeDrawable.j(materialButton.getContext());
        e0.a_2.a_3.h(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            e0.a_2.a_3.i(materialShapeDrawable, mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        f_2.b_2 state = materialShapeDrawable.a;
        // Stroke width goes into the state's k field; onStateChange runs only when the stroke
        // color list is a different object, so reassigning the same list triggers no state
        // refresh.
        state.k = width;
        materialShapeDrawable.invalidateSelf();
        if (state.d != colorStateList) {
            state.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        // Surface layer is tinted 0 and shares the stroke width; its stroke color is the AppHelpers.z
        // colorSurface value when useSurfaceColor is set, else 0.
        f_2 materialShapeDrawable2 = new f_2(this.shapeModel);
        materialShapeDrawable2.setTint(0);
        float surfaceWidth = this.strokeWidth;
        int surfaceColor = this.useSurfaceColor ? AppHelpers.z(materialButton, R.attr.colorSurface) : 0;
        f_2.b_2 surfaceState = materialShapeDrawable2.a;
        surfaceState.k = surfaceWidth;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
        if (surfaceState.d != valueOf) {
            surfaceState.d = valueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        f_2 materialShapeDrawable3 = new f_2(this.shapeModel);
        this.maskDrawable = materialShapeDrawable3;
        e0.a_2.a_3.g(materialShapeDrawable3, -1);
        ColorStateList colorStateList2 = this.rippleColor;
        // A null rippleColor becomes a color-0 list so the ripple is still given one.
        if (colorStateList2 == null) {
            colorStateList2 = ColorStateList.valueOf(0);
        }
        // Surface layer comes first in the array, so it draws beneath the main layer; both share
        // the four insets.
        this.rippleDrawable = new RippleDrawable(colorStateList2, new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Elevation and the button's current drawable state go to the main layer only, found
        // through the newly installed ripple.
        f_2 materialShapeDrawable4 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable4 != null) {
            materialShapeDrawable4.k(this.shadowElevation);
            materialShapeDrawable4.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies the stroke settings in place without rebuilding; nothing happens before
     * updateBackground, and the surface layer is skipped whenever the main layer is missing.
     */
    public final void updateSurfaceColors() {
        int surfaceColor;
        f_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        f_2 materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            f_2.b_2 state = materialShapeDrawable.a;
            state.k = width;
            materialShapeDrawable.invalidateSelf();
            if (state.d != colorStateList) {
                state.d = colorStateList;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawable2 != null) {
                float surfaceWidth = this.strokeWidth;
                if (this.useSurfaceColor) {
                    surfaceColor = AppHelpers.z(this.button, R.attr.colorSurface);
                } else {
                    surfaceColor = 0;
                }
                f_2.b_2 surfaceState = materialShapeDrawable2.a;
                surfaceState.k = surfaceWidth;
                materialShapeDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
                if (surfaceState.d != valueOf) {
                    surfaceState.d = valueOf;
                    materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
                }
            }
        }
    }

    /**
     * Only stores the button and model; no drawable exists until updateBackground runs.
     */
    public MaterialButtonHelper(MaterialButton materialButton, i_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeModel = shapeAppearanceModel;
    }
}
