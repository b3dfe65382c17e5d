/*
 * Wheel-driven zoom for a_2's r view, matching ScaleWheelListener: b steps the scale by (max -
 * min) / 15000 per delta unit around the center of D, a wraps to the crop bounds and c calls k.
 */
package app.crop;

import com.yalantis.ucrop.a_2;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class LegacyScaleWheelListener implements HorizontalProgressWheelView.a_2 {

    public final a_2 activity;

    public LegacyScaleWheelListener(a_2 activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.r.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta) {
        a_2 a = activity;
        if (delta > 0f) {
            GestureCropImageView v = a.r;
            // Growing passes an absolute target to p; e.g. with min 0.5, max 3.5 and delta 500,
            // the target is the current scale plus 0.1.
            v.p(
                    v.getCurrentScale() + (a.r.getMaxScale() - a.r.getMinScale()) / 15_000f * delta,
                    v.D.centerX(), v.D.centerY());
        } else {
            GestureCropImageView v = a.r;
            float scale = v.getCurrentScale() + (a.r.getMaxScale() - a.r.getMinScale()) / 15_000f * delta;
            float centerX = v.D.centerX();
            float centerY = v.D.centerY();
            // Never zoom out below the minimum scale
            if (scale >= v.getMinScale()) {
                // o takes a factor, hence the target over the current scale, e.g. 1.9 / 2.0 =
                // 0.95.
                v.o(scale / v.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public void c() {
        activity.r.k();
    }
}
