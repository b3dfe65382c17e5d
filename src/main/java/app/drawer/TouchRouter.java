/*
 * Routes raw touches for one of two views, chosen by mode. Mode 0 treats the target as a
 * RecordPanel and decides when a downward pull should drag the panel instead of scrolling its
 * list. Any other mode treats the target as a MelroRen cell, tells a tap from a drag, and passes
 * every event on to the cell's scroll view.
 */
package app.drawer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.KindActionRunnable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThreadUtils;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import fenrorex.MelroRen;

public final class TouchRouter implements View.OnTouchListener {
    /**
     * 0 selects the RecordPanel branch and any other value the MelroRen branch. The target must be
     * of the matching type, or the cast in onTouch throws ClassCastException.
     */
    public final int mode;
    public final RoundedRelativeLayout target;

    public TouchRouter(RoundedRelativeLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = this.mode;
        if (mode != 0) {
            MelroRen cell = (MelroRen) target;
            int selected = MelroRen.DEFAULT_MODE;
            int action = event.getAction();
            // Actions are 0 down, 1 up, 2 move and 3 cancel. Down clears checked and any move sets
            // it, so checked ends true once the finger has moved.
            if (action != 1 && action != 3) {
                action = event.getAction();
                if (action == 0) {
                    cell.checked = false;
                } else {
                    action = event.getAction();
                    if (action == 2) {
                        cell.checked = true;
                    }
                }
            } else {
                KindActionRunnable runnable = new KindActionRunnable(cell, 17);
                ThreadUtils.runOnMainThread(runnable);
                boolean checked = cell.checked;
                action = event.getAction();
                // onPrimary fires only for an up with no move since the down; a cancel, or a
                // gesture that moved, never reaches the listener.
                if (!checked && action == 1) {
                    MelroRen.CellListener listener = cell.listener;
                    if (listener != null) {
                        int index = cell.index;
                        listener.onPrimary(index);
                    }
                }
            }
            // The event is forwarded in every case, so the cell's scroll view still scrolls.
            return cell.scrollView.onTouchEvent(event);
        } else {
            RecordPanel panel = (RecordPanel) target;
            int action = event.getAction();
            boolean handled = false;
            if (action == 0) {
                panel.dragging = false;
                panel.scrollLocked = false;
                float y = event.getRawY();
                panel.downY = y;
            } else {
                action = event.getAction();
                // On up or cancel, only a drag in progress is settled, and the event is not
                // consumed.
                if (1 == action || 3 == action) {
                    if (panel.dragging) {
                        panel.settle();
                    }
                } else {
                    action = event.getAction();
                    if (2 == action) {
                        // Once dragging has started, every move goes to the panel's gesture
                        // detector, whose onScroll moves the content.
                        if (panel.dragging) {
                            GestureDetector detector = panel.gestureDetector;
                            return detector.onTouchEvent(event);
                        } else {
                            float y = event.getRawY();
                            float down = panel.downY;
                            float delta = y - down;
                            // A drag starts only when the finger is below its down point, the list
                            // exists and is scrolled to the top, and scrolling is not locked. For
                            // example, a down at 500 and a move at 520 with the list at offset 0
                            // starts a drag, while an upward move leaves the list to scroll.
                            boolean down_drag = delta > 0.0F;
                            if (down_drag) {
                                RecyclerView list = panel.recycler;
                                if (list != null && list.computeVerticalScrollOffset() <= 0) {
                                    boolean locked = panel.scrollLocked;
                                    if (!locked) {
                                        handled = true;
                                    }
                                }
                            }
                            panel.dragging = handled;
                            float y2 = event.getRawY();
                            // lastY is seeded before the detector sees the event, so onScroll's
                            // first step is measured from this point rather than from an older
                            // value.
                            panel.lastY = y2;
                            if (panel.dragging) {
                                GestureDetector detector = panel.gestureDetector;
                                return detector.onTouchEvent(event);
                            }
                        }
                    }
                }
            }
            // Returning false lets the list handle moves that did not start a drag.
            return handled;
        }
    }
}
