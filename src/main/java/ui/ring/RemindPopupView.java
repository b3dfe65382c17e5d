/*
 * Bottom sheet adding nothing beyond handing its context to BottomSheetView.
 */
package ui.ring;

import android.content.Context;

import app.anim.BottomSheetView;

public final class RemindPopupView extends BottomSheetView {

    public static final int zeroValue = 0;
    public RemindPopupView(Context context) {
        super(context);


    }
}
