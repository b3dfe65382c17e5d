/*
 * Plays a one-time scale-in of the alert panel: on the first pre-draw pass it records the panel's
 * measured size and attaches a 200 ms scale from 90% to 100%. The visible flag keeps later passes
 * from repeating it, and returning true lets every draw proceed.
 */
package app.ui.popup;

import android.util.Size;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class PreDrawScaleListener implements ViewTreeObserver.OnPreDrawListener {
    public final MessageAlertView target;

    public PreDrawScaleListener(MessageAlertView messageAlertView) {
        this.target = messageAlertView;
    }

    @Override
    public final boolean onPreDraw() {
        MessageAlertView messageAlertView = this.target;
        if (!messageAlertView.visible) {
            messageAlertView.visible = true;
            messageAlertView.size = new Size(messageAlertView.panel.getMeasuredWidth(), messageAlertView.panel.getMeasuredHeight());
            // Pivots are absolute pixels at the panel centre, so a 300 by 200 panel scales about
            // (150, 100).
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, messageAlertView.size.getWidth() / 2.0f, messageAlertView.size.getHeight() / 2.0f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setFillAfter(false);
            messageAlertView.panel.setAnimation(scaleAnimation);
        }
        return true;
    }
}
