/*
 * Rounded frame around one image (the loading spinner); the owner creates and adds `imageView`.
 */
package frame;

import android.content.Context;
import android.widget.ImageView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class RoundFrameView extends RoundedRelativeLayout {
    public ImageView imageView;

    public RoundFrameView(Context context) {
        super(context);
    }
}
