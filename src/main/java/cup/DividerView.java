/*
 * Container type for the divider row, giving divider holders their own view class.
 */
package cup;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class DividerView extends RoundedRelativeLayout {
    public DividerView(Context context) {
        super(context);
    }

}
