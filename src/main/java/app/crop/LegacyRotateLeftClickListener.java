/*
 * On click, passes the negated current angle of a_2's r view to n, e.g. -90 for 90, then calls
 * setImageToWrapCropBounds(true).
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.a_2;

public final class LegacyRotateLeftClickListener implements View.OnClickListener {

    public final a_2 activity;

    public LegacyRotateLeftClickListener(a_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 a = activity;
        // Rotates back by the current angle
        a.r.n(-a.r.getCurrentAngle());
        a.r.setImageToWrapCropBounds(true);
    }
}
