/*
 * Back action for the preview title bar. In external mode it plays the zoom-back animation when
 * the zoom effect is configured and otherwise finishes the external preview; otherwise it goes
 * back directly for a bottom preview or without the zoom effect, and animates back in the
 * remaining case.
 */
package app.picker;

import com.luck.picture.lib.widget.TitleBar;

public final class BackClickListener extends TitleBar.a_2 {
    public final PreviewHost owner;

    public BackClickListener(PreviewHost previewHost) {
        this.owner = previewHost;
    }

    @Override
    public final void a() {
        if (this.owner.externalMode) {
            if (this.owner.config.zoomEffect) {
                this.owner.previewView.animateBack();
            } else {
                this.owner.finishExternal();
            }
        } else if (this.owner.bottomPreview || !this.owner.config.zoomEffect) {
            this.owner.goBack();
        } else {
            this.owner.previewView.animateBack();
        }
    }
}
