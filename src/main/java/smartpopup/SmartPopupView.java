/*
 * Info sheet of the smart (AI) reminder setting. The popup is filled by its opener (prepare, contentLayout, show); it adds nothing to
 * the bottom sheet.
 */
package smartpopup;

import android.content.Context;

import app.anim.BottomSheetView;

public final class SmartPopupView extends BottomSheetView {

    public SmartPopupView(Context context) {
        super(context);
    }
}
