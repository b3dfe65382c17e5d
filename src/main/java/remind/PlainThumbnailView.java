/*
 * Round image view with nothing added; both constructors pass a resource id or a Size straight to
 * the parent.
 */
package remind;

import android.content.Context;
import android.util.Size;

import image.RoundImageView;

public final class PlainThumbnailView extends RoundImageView {

    public PlainThumbnailView(Context context, int resId) {
        super(context, resId);

    }

    public PlainThumbnailView(Context context, Size size) {
        super(context, size);

    }
}
