/*
 * Forwards wheel callbacks to UCropActivity's z view: a calls setImageToWrapCropBounds(true), b
 * passes the delta divided by 42 to n, and c calls k.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class RotationWheelListener implements HorizontalProgressWheelView.a_2 {

    public final UCropActivity activity;

    public RotationWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.z.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta) {
        // Example: a delta of 84 passes 2.
        activity.z.n(delta / 42f);
    }

    @Override
    public void c() {
        activity.z.k();
    }
}
