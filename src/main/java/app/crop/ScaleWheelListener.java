/*
 * Maps wheel callbacks onto UCropActivity's GestureCropImageView z: a wraps the image to the crop
 * bounds, c calls k, and b turns the wheel delta into a zoom around the center of D.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class ScaleWheelListener implements HorizontalProgressWheelView.a_2 {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.z.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta) {
        UCropActivity a = activity;
        if (delta > 0f) {
            GestureCropImageView v = a.z;
            // The step is one 15000th of the scale range per delta unit: with min 1, max 10 and
            // delta 1500, a current scale of 2 becomes a target of 2.9, passed as an absolute
            // value to p.
            v.p(
                    v.getCurrentScale() + (a.z.getMaxScale() - a.z.getMinScale()) / 15_000f * delta,
                    v.D.centerX(),
                    v.D.centerY()
            );
        } else {
            GestureCropImageView v = a.z;
            float scale = v.getCurrentScale() + (a.z.getMaxScale() - a.z.getMinScale()) / 15_000f * delta;
            float centerX = v.D.centerX();
            float centerY = v.D.centerY();
            // Never zoom out below the minimum scale
            if (scale >= v.getMinScale()) {
                // o takes a factor rather than a target, so the target is divided by the current
                // scale, e.g. 2.9 over 3.0 gives about 0.967.
                v.o(scale / v.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public void c() {
        activity.z.k();
    }
}
