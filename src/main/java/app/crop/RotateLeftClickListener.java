/*
 * On click, passes the negated current angle of UCropActivity's z view to n, e.g. -37.5 for an
 * angle of 37.5, then calls setImageToWrapCropBounds(true).
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public final class RotateLeftClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateLeftClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UCropActivity a = activity;
        // Rotates back by the current angle
        a.z.n(-a.z.getCurrentAngle());
        a.z.setImageToWrapCropBounds(true);
    }
}
