/*
 * Forwards wheel callbacks to a_2's r view: a calls setImageToWrapCropBounds(true), b passes the
 * delta divided by 42 to n, e.g. 21 becomes 0.5, and c calls k.
 */
package app.crop;

import com.yalantis.ucrop.a_2;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class LegacyRotationWheelListener implements HorizontalProgressWheelView.a_2 {

    public final a_2 activity;

    public LegacyRotationWheelListener(a_2 activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.r.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta) {
        activity.r.n(delta / 42f);
    }

    @Override
    public void c() {
        activity.r.k();
    }
}
