/*
 * Bottom sheet of the cup screen that explains how to set up the home-screen widget. Its opener
 * fills the fixed header and the scrolling content, then shows it.
 */
package torvibex;

import android.content.Context;

import app.anim.BottomSheetView;

public final class TorviBexDialog extends BottomSheetView {

    public TorviBexDialog(Context context) {
        super(context);
    }
}
