/*
 * Info sheet of the source-information setting. The popup is filled by its opener (prepare, contentLayout, show); it adds nothing to
 * the bottom sheet.
 */
package app.sourceinfo;

import android.content.Context;

import app.anim.BottomSheetView;

public final class SourceInfoPopupView extends BottomSheetView {

    public SourceInfoPopupView(Context context) {
        super(context);
    }
}
