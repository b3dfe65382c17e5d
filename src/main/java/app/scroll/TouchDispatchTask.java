package app.scroll;

import android.view.MotionEvent;

/**
 * Delivers a delayed touch to {@link DayBarView}: if the touch has not ended,
 * it is still the latest touch and the finger has not moved, the bar lets moves
 * drive the tooltip and shows it for the touched bar.
 */
public final class TouchDispatchTask implements Runnable {

    public final DayBarView host;
    public final int action;
    public final MotionEvent event;

    public TouchDispatchTask(final DayBarView host, final int action, final MotionEvent event) {
        this.host = host;
        this.action = action;
        this.event = event;
    }

    @Override
    public final void run() {
        if (host.touchEnded) {
            return;
        }
        if (action == DayBarView.touchSequence && !host.moved) {
            host.scrollEnabled = true;
            host.handleDrag(event);
        }
    }
}
