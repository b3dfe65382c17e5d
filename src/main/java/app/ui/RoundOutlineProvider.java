/*
 * Outline provider that clips a view to a rounded rectangle whose corner radius is given in dp.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {
        float v = ScreenUtils.dpToPx(radius);
        // A radius of 0 switches to half the view height, which gives fully round ends; a view 100
        // px tall gets a radius of 50.
        if (0f == radius) {
            v = view.getHeight() / 2f;
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), v);
    }
}
