/*
 * Click handler for the sheet. Code 0 (taps outside the panel) dismisses through dismissIfAllowed
 * unless a drag is in progress, so the release that ends a drag is not read as a tap; any other
 * code closes the sheet unconditionally.
 */
package app.anim;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final int mMargin;
    public final BottomSheetView mView;

    public PanelClickListener(BottomSheetView bottomSheetView, int i) {
        this.mMargin = i;
        this.mView = bottomSheetView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mMargin;
        BottomSheetView bottomSheetView = this.mView;
        if (i == 0) {
            if (!bottomSheetView.dragging) {
                bottomSheetView.dismissIfAllowed();
                return;
            }
            return;
        }
        bottomSheetView.close();
    }
}
