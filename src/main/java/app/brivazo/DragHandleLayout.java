/*
 * A rounded container with a small bar centered at its top that turns vertical finger movement
 * into drag callbacks for a listener. onTouchEvent records the start point on each press and
 * passes every event to a GestureDetector whose callbacks are this class. onScroll reports the Y
 * change since the last event, and a lift or cancel ends the drag only when a scroll took place.
 * The scrolling flag and lastY are shared between the touch handler and the gesture callbacks.
 */
package app.brivazo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class DragHandleLayout extends RoundedRelativeLayout implements GestureDetector.OnGestureListener  {


    public final GestureDetector gestureDetector = new GestureDetector(this.getContext(), this);

    public final View handle;

    public void setHideScrollBar(boolean hidden) {
        handle.setVisibility(hidden ? GONE : VISIBLE);
    }
    public DragHandleLayout(Context context) {
        super(context);

        handle = new View(getContext());

        handle.setBackgroundColor(getContext().getColor(R.color.system_placeholder_gray));
        ScreenUtils.setRoundedOutline(handle, 0.0F);
        RelativeLayout.LayoutParams handleParams = new DpRelativeLayoutParams(35, 5);
        handleParams.topMargin = ScreenUtils.dpToPx(5.0F);
        handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(handle, handleParams);
    }

    public boolean scrolling;

    public float lastY;

    public interface DragListener {
        void onDragStart();
        void onDragEnd();
        void onDrag(float deltaY);
    }

    public DragListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A drag ends only if onScroll ran since the last press; a plain tap gets onDragStart but
        // no onDragEnd and still reaches the detector.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                if (listener != null) listener.onDragEnd();
                return false;
            }
        } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // This runs before the detector sees the event, so lastY is set before the first
            // onScroll measures from it.
            lastY = e.getRawY();

            if (listener != null) listener.onDragStart();
        }

        if (gestureDetector.onTouchEvent(e)) return true;

        return super.onTouchEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true makes the detector keep tracking the gesture, and clearing the flag
        // starts each new press as not scrolling.
        scrolling = false;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        // empty
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolling = true;
        float currentY;
        currentY = e2.getRawY();
        // Raw screen coordinates keep the delta steady while the layout moves under the finger;
        // e.g. lastY 400 and raw Y 412 give deltaY 12, and lastY becomes 412.
        final float deltaY = currentY - lastY;

        lastY = currentY;
        if (listener != null) listener.onDrag(deltaY);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // empty
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
