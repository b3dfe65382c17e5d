/*
 * On click, passes a fixed 90 to n on a_2's r view, then calls setImageToWrapCropBounds(true).
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.a_2;

public final class LegacyRotateRightClickListener implements View.OnClickListener {

    public final a_2 activity;

    public LegacyRotateRightClickListener(a_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 a = activity;
        a.r.n(90);
        a.r.setImageToWrapCropBounds(true);
    }
}
