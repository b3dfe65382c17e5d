/*
 * Info sheet of the quick-start setting. The popup is filled by its opener (prepare, contentLayout, show); it adds nothing to
 * the bottom sheet.
 */
package app.quickstart;

import android.content.Context;

import app.anim.BottomSheetView;

public final class QuickStartPopupView extends BottomSheetView {

    public QuickStartPopupView(Context context) {
        super(context);
    }
}
