/*
 * Click listener of a popup's close / "no" button: the popup slides away.
 */
package goalpopup;

import android.view.View;

import app.anim.BottomSheetView;

public final class PopupDismissListener implements View.OnClickListener {
    public final BottomSheetView popup;
    public final int kind;

    public PopupDismissListener(BottomSheetView popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
