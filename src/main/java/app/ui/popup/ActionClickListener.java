/*
 * Routes a click to an InputDialogView: any nonzero action code submits the dialog's text, while
 * zero dismisses it without submitting.
 */
package app.ui.popup;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final InputDialogView target;
    public ActionClickListener(InputDialogView dialog, int n) {
        this.action = n;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            this.target.submit();
        } else {
            this.target.dismiss();
        }
    }
}
