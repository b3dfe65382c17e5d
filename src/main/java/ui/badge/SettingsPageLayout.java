/*
 * Bottom sheet that only passes its context on to BottomSheetView.
 */
package ui.badge;

import android.content.Context;

import app.anim.BottomSheetView;

public final class SettingsPageLayout extends BottomSheetView {
    public static final int zeroValue = 0;

    public SettingsPageLayout(Context context) {
        super(context);
    }
}
