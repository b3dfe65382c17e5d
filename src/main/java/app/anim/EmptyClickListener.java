/*
 * A click listener whose handler only reads a constant for either code; attaching it makes a view
 * clickable, so taps stop at that view.
 */
package app.anim;

import android.view.View;

import app.placeholder2.PlaceholderLayout;

public final class EmptyClickListener implements View.OnClickListener {
    public final int mCode;

    public EmptyClickListener(int i) {
        this.mCode = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.mCode != 0) {
            int i = PlaceholderLayout.DEFAULT_VALUE;
        } else {
            int i2 = BottomSheetView.DEFAULT_MODE;
        }
    }
}
