/*
 * A bottom-sheet view subclass that adds only a pass-through constructor and a constant default
 * value of zero.
 */
package base;

import android.content.Context;

import app.anim.BottomSheetView;

public final class BaseItemView extends BottomSheetView {
    public BaseItemView(Context context) {
        super(context);
    }

    public static final int DEFAULT_VALUE = 0;
}
