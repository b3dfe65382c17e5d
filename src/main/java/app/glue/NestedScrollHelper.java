/*
 * Holds the state of one nested scroll target: the view, a callback and listener, the last touch
 * position, a velocity tracker and pointer ids. The constructor always installs a new Dispatcher
 * and MultiListener of kind 0.
 */
package app.glue;

import android.content.Context;
import android.view.VelocityTracker;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {
    public final Context context;
    public final ScrollTarget scrollView;
    public final ScrollCallback callback;
    public final ScrollListener listener;
    public float lastMotionY;
    public VelocityTracker velocityTracker;
    /**
     * Each pointer id starts at -1, meaning no pointer is tracked yet.
     */
    public int activePointerId = -1;
    public int lastFlingPointerId = -1;
    public int scrollPointerId = -1;
    public final int[] scrollRange = new int[]{Integer.MAX_VALUE, 0};

    public interface ScrollCallback {
    }

    public interface ScrollListener {
    }

    public NestedScrollHelper(Context context, NestedScrollView.c_2 scrollView) {
        Dispatcher dispatcher = new Dispatcher(0);
        MultiListener multiListener = new MultiListener(0);
        this.context = context;
        this.scrollView = scrollView;
        this.callback = dispatcher;
        this.listener = multiListener;
    }
}
