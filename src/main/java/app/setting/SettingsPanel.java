/*
 * Bottom sheet with a public ConsentUpdateListener host field and a DEFAULT_MODE constant of 0.
 */
package app.setting;

import android.content.Context;

import app.home.callbacks.ConsentUpdateListener;
import app.anim.BottomSheetView;

public final class SettingsPanel extends BottomSheetView {

    public static final int DEFAULT_MODE = 0;
    public ConsentUpdateListener host;

    public SettingsPanel(Context context) {
        super(context);
    }
}
