/*
 * Handles the keyboard's editor action for several kinds of views, chosen by the mode given at
 * construction, with the target cast to the type that mode expects. Modes 0 and 1 and any other
 * value react only to action id 6, while mode 2 reacts to every action.
 */
package app.ui.popup;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;

import app.remind.message.MessageEditorView;
import app.ui.ScreenUtils;
import app.waterinput.WaterAmountCell;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Selects the branch: 0 for InputDialogView, 1 for WTMitaRelActivity, 2 for MessageEditorView,
     * any other value for WaterAmountCell; a mismatched target throws ClassCastException at the
     * cast.
     */
    public final int mode;
    public final KeyEvent.Callback target;
    public EditorActionListener(KeyEvent.Callback callback, int n) {
        this.mode = n;
        this.target = callback;
    }

    @Override
    // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // action id 6 is the "done" IME action
        switch (this.mode) {
            case 0:
                boolean z = false;
                if (i == 6) {
                    ((InputDialogView) this.target).submit();
                    z = true;
                } else {
                    ((InputDialogView) this.target).getClass();
                }
                // Returning true reports the action as consumed; other action ids return false and
                // leave it unhandled.
                return z;
            case 1:
                if (i == 6) {
                    ((WTMitaRelActivity) this.target).hideNameKeyboard();
                    return true;
                }
                return false;
            case 2:
                if (i == 6) {
                    ScreenUtils.hideKeyboard(((MessageEditorView) this.target).editText);
                } else {
                    ScreenUtils.hideKeyboard(((MessageEditorView) this.target).editText);
                }
                // Mode 2 hides the keyboard and consumes the action whatever its id, since both
                // branches do the same.
                return true;
            default:
                WaterAmountCell waterAmountCell = (WaterAmountCell) this.target;
                if (i == 6) {
                    ScreenUtils.hideKeyboard(waterAmountCell.input);
                    if (waterAmountCell.callback != null) {
                        // The trimmed text is passed on only when a callback is set; the keyboard
                        // is hidden either way.
                        waterAmountCell.callback.onValueChanged(waterAmountCell.input.getText().toString().trim());
                    }
                    return true;
                }
                waterAmountCell.getClass();
                return false;
        }
    }
}
