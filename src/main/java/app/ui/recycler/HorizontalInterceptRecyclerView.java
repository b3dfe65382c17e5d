/*
 * RecyclerView that takes over a touch gesture as soon as one move step is more horizontal than
 * vertical.
 */
package app.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalInterceptRecyclerView extends RecyclerView {

    // 只在水平移动大于垂直移动时拦截触摸事件
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        boolean intercept = false;
        // Action 0 (down) still reaches super so RecyclerView records the gesture start, but the
        // result stays false.
        if (e.getAction() == 0) {
            super.onInterceptTouchEvent(e);
        } else if (2 == e.getAction()) {
            float moveDx = x - lastTouchX;
            float moveDy = y - lastTouchY;
            if (Math.abs(moveDx) > Math.abs(moveDy)) {
                intercept = true;
            }
        } else {
            e.getAction();
        }
        // The position is stored on every event, so each move compares with the previous event; dx
        // 10 with dy 4 intercepts.
        lastTouchX = x;
        lastTouchY = y;
        return intercept;
    }

    public float lastTouchX;
    public float lastTouchY;

    public HorizontalInterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
