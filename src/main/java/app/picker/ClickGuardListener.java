/*
 * Click listener that reads the host's config only while clickEnabled is set; the getClass call
 * throws NullPointerException if config is null.
 */
package app.picker;

import android.view.View;

public final class ClickGuardListener implements View.OnClickListener {
    public final PreviewHost owner;

    public ClickGuardListener(PreviewHost previewHost) {
        this.owner = previewHost;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.clickEnabled) {
            this.owner.config.getClass();
        }
    }
}
