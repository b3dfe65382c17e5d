/*
 * Handles the keyboard action on the name field of a ZenmeRexView: the Done action hides the
 * keyboard and is reported as handled, while any other action returns false so the default
 * handling still runs.
 */
package zenmerex;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.ScreenUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final ZenmeRexView guide;

    public EditorActionListener(final ZenmeRexView zenmeRexView) {
        this.guide = zenmeRexView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        ZenmeRexView guideView = this.guide;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ScreenUtils.hideKeyboard(guideView.nameInput);

            return true;
        }
        return false;
    }
}
