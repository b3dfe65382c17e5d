/*
 * Rounded relative layout that holds an ImageView in a public field, left null by the constructor.
 */
package app.imageview;

import android.content.Context;
import android.widget.ImageView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class ImageLayout extends RoundedRelativeLayout {
    public ImageView imageView;

    public ImageLayout(Context context) {
        super(context);
    }
}
