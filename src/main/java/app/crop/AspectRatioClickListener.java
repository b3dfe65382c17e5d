/*
 * Applies a tapped aspect-ratio option to UCropActivity's z view: the ratio comes from s on the
 * option's first child, an AspectRatioTextView, then setImageToWrapCropBounds(true) runs.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

public final class AspectRatioClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UCropActivity a = activity;
        a.z.setTargetAspectRatio(
                ((AspectRatioTextView) ((ViewGroup) view).getChildAt(0)).s(view.isSelected())
        );
        a.z.setImageToWrapCropBounds(true);
        // s has already read isSelected before it changes; if the option was not selected, it
        // becomes the only selected view among those in app.util.H.
        if (!view.isSelected()) {
            Iterator iterator = app.util.H.iterator();
            while (iterator.hasNext()) {
                View item = (ViewGroup) iterator.next();
                item.setSelected(item == view);
            }
        }
    }
}
