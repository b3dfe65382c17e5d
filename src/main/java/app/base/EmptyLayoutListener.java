/*
 * Global-layout listener whose callback only reads NO_KEYBOARD_HEIGHT into a local, changing
 * nothing.
 */
package app.base;

import android.view.ViewTreeObserver;

public final class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    @Override
    public final void onGlobalLayout () {

        int $ = BaseActivity.NO_KEYBOARD_HEIGHT;

    }
}
