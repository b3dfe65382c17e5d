/*
 * On click, passes a fixed 90 to n on UCropActivity's z view, then calls
 * setImageToWrapCropBounds(true) so the image fits the crop bounds again.
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public final class RotateRightClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UCropActivity a = activity;
        a.z.n(90);
        a.z.setImageToWrapCropBounds(true);
    }
}
