/*
 * Shows a countdown hint while a discount is active. updateHintVisibility hides the text when no
 * seconds remain. Otherwise it shows the text and starts a periodic timer with a period argument
 * of 500 and a callback bound to this layout. The timer is created on the first such call and
 * reused on later calls.
 */
package app.hint;

import android.content.Context;

import app.brirora.callbacks.ActionRunnable;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.dispatch.MultiTypeCallback;
import app.timer.PeriodicTimer;
import app.widget.TextLabelView;
import iap.DiscountManager;

public final class CountdownHintLayout extends RoundedRelativeLayout {
    public static final int DEFAULT_VALUE;
    public ActionRunnable helper;
    public TextLabelView hintView;
    public PeriodicTimer timer;

    static {
        DEFAULT_VALUE = 0;
    }

    public CountdownHintLayout(Context context) {
        super(context);
    }

    // 倒计时文字
    public final TextLabelView getCountdownText() {
        return this.hintView;
    }

    // 持有设置页表头，倒计时结束时隐藏它的优惠条
    public final ActionRunnable getFinishRelay() {
        return this.helper;
    }

    public final void updateHintVisibility() {
        // Zero or negative remaining seconds hide the hint and return before any timer work.
        if (DiscountManager.remainingDiscountSeconds() <= 0) {
            this.hintView.setHidden(true);
            return;
        }
        this.hintView.setHidden(false);
        // Reusing the existing timer keeps repeated calls from stacking extra timers and
        // callbacks.
        if (this.timer != null) {
            this.timer.start();
        } else {
            PeriodicTimer periodicTimer = new PeriodicTimer(500L);
            this.timer = periodicTimer;
            periodicTimer.listener = new MultiTypeCallback(this, 22);
            periodicTimer.start();
        }
    }
}
