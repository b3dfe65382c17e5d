package app.scroll;

import android.view.MotionEvent;

/**
 * Delivers a delayed touch to {@link DayBarView}: if the bar is not destroyed,
 * the scheduled action is the long-press action and the bar is not settling,
 * marks the bar as long-pressed and forwards the event to it.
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
        if (host.destroyed) {
            return;
        }
        if (action == DayBarView.LONG_PRESS_ACTION && !host.settling) {
            host.longPressed = true;
            host.onLongPress(event);
        }
    }
}
