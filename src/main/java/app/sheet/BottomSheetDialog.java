/*
 * Bottom sheet of the home-style screen listing the characters to choose from; it keeps the
 * list's adapter and the callback to the row that opened it.
 */
package app.sheet;

import android.content.Context;

import app.anim.BottomSheetView;
import app.glue.Callback;
import app.hometype.HomeTypeAdapter;

public final class BottomSheetDialog extends BottomSheetView {
    public static final int LIMIT = 0;
    public HomeTypeAdapter adapter;
    public Callback callback;

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
