/*
 * Submit button handler that dispatches the picker result through its owner only when at least one
 * result is selected, so an empty selection makes the click do nothing.
 */
package app.picker;

import android.view.View;

import base.ClickHandler;

import selector.PickerController;

public final class SubmitClickListener implements View.OnClickListener {
    public final PreviewHost owner;
    public final ClickHandler callback;

    public SubmitClickListener(PreviewHost previewHost, ClickHandler clickHandler) {
        this.owner = previewHost;
        this.callback = clickHandler;
    }

    @Override
    public final void onClick(View v) {
        // getClass on the handler and on config throws NullPointerException if either is null,
        // before any result is dispatched.
        this.callback.getClass();
        int mode = PreviewHost.DEFAULT_MODE;
        PickerController controller = this.owner;
        boolean hasSelection = controller.config.selectedResults.size() > 0;
        controller.config.getClass();
        if (hasSelection) {
            controller.dispatchResult();
        }
    }
}
