/*
 * Off-screen frame that holds the view to be shared (`content`) while it is drawn into a bitmap.
 */
package sharepreview;

import android.content.Context;
import android.view.View;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class SharePreview extends RoundedRelativeLayout {
    public View content;

    public SharePreview(Context context) {
        super(context);
    }
}
