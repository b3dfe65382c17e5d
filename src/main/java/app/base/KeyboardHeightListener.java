/*
 * Measures the soft keyboard on each global layout pass of an activity's content view and reports
 * changes through that activity. The first pass stores a baseline in the activity's
 * keyboardBaseline; later passes subtract it, add the navigation bar height, and broadcast only
 * when the result differs from keyboardHeight.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.ui.ScreenUtils;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final BaseActivity activity;
    public final Window window;
    public final View contentView;
    private boolean baselineRecorded;

    public KeyboardHeightListener (BaseActivity activity, Window window, View contentView) {

        this.activity = activity;
        this.window = window;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout () {

        final BaseActivity activity_ = activity;
        final Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The raw value is the content height minus the visible frame height; for example, 2200 -
        // 1400 = 800px.
        int currentHeight = contentView.getHeight() - (rect.bottom - rect.top);
        int navigationHeight = ScreenUtils.getNavigationBarHeight(activity_);
        // the first layout pass records the height without a keyboard
        if (!baselineRecorded && 0 == activity_.keyboardBaseline) {
            baselineRecorded = true;
            activity_.keyboardBaseline = currentHeight;
        } else {
            // With a baseline of 100, a navigation bar of 126 and a raw value of 900, the result
            // is 900 - 100 + 126 = 926.
            currentHeight = currentHeight - activity_.keyboardBaseline + navigationHeight;
            if (currentHeight != activity_.keyboardHeight) {
                activity_.keyboardHeight = currentHeight;
                activity_.broadcastKeyboardHeight(currentHeight);
            }
        }
    }
}
