/*
 * Applies a tapped aspect-ratio option to the a_2 activity: the ratio from s on the option's first
 * child, an AspectRatioTextView, goes to r, and r is wrapped back into the crop bounds.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.a_2;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

public final class LegacyAspectRatioClickListener implements View.OnClickListener {

    public final a_2 activity;

    public LegacyAspectRatioClickListener(a_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 a = activity;
        a.r.setTargetAspectRatio(
                ((AspectRatioTextView) ((ViewGroup) view).getChildAt(0)).s(view.isSelected())
        );
        a.r.setImageToWrapCropBounds(true);
        // s has already read the old selection state; only a tap on an unselected option changes
        // selection, leaving just the tapped view selected among those in z.
        if (!view.isSelected()) {
            Iterator iterator = a.z.iterator();
            while (iterator.hasNext()) {
                View item = (ViewGroup) iterator.next();
                item.setSelected(item == view);
            }
        }
    }
}
