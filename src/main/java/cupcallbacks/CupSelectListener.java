/*
 * Handles a cup picked in the add panel. The special add-cup id only finishes the overlay and
 * notifies. Any other cup gives haptic feedback, is recorded through the activity of the overlay's
 * listener, and the overlay is then dismissed with an animation.
 */
package cupcallbacks;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;

import app.dismissoverlay.DismissibleOverlay;
import app.home.callbacks.ActivityDateHolder;
import app.util.ClickHandler;

// 添加面板里点选一个杯子：记录这一杯并关闭面板；“其它”改用数字键盘输入
public final class CupSelectListener {
    public final DismissibleOverlay overlay;
    public final int kind;

    public CupSelectListener(DismissibleOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    public final void onCupSelected(WTAppCupData cupData) {
        DismissibleOverlay overlay = this.overlay;
        if ("kAddCupID".equals(cupData.id)) {
            overlay.finishAndNotify();
            return;
        }
        ClickHandler.performHapticFeedback(overlay);
        ActivityDateHolder holder = overlay.listener;
        // With no listener the cup is not recorded, but the panel still closes.
        if (null != holder) {
            holder.activity.addDrinkFromCup(cupData);
        }
        overlay.dismissAnimated();
    }
}
