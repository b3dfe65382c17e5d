/*
 * Info sheet of the watch setting. The popup is filled by its opener (prepare, contentLayout, show); it adds nothing to
 * the bottom sheet.
 */
package watchpopup;

import android.content.Context;

import app.anim.BottomSheetView;

public final class WatchPopupView extends BottomSheetView {

    public WatchPopupView(Context context) {
        super(context);
    }
}
