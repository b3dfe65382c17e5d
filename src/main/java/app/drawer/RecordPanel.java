/*
 * Holds a day's drink records in a sliding card whose content view moves between an expanded
 * position at y 0 and a collapsed one at contentHeight minus footerHeight. Touches are routed in
 * from outside, which sets dragging and lastY and then feeds the gesture detector, whose onScroll
 * moves the content. settle then animates the content to the nearer end and resizes the record
 * list to match. refreshRecords and setGoalReached update the list, the empty placeholder and the
 * goal badge.
 */
package app.drawer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.lannoro.LannoRoAdapter;
import app.lannoro.LannoRoCell;
import app.tasks.DispatchRunnable;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.List;

import remind.IconTextView;

public final class RecordPanel extends RoundedRelativeLayout implements GestureDetector.OnGestureListener {
    public RoundedRelativeLayout contentView;
    public TextLabelView goalView;
    public IconTextView emptyView;
    public RecyclerView recycler;
    public int contentHeight;
    public int footerHeight;
    public int maxOffset;
    public boolean expanded;
    public boolean dragging;
    public boolean scrollLocked;
    /**
     * Raw screen Y of the last down event; a later move is compared with it to tell a downward
     * pull from a list scroll.
     */
    public float downY;
    /**
     * Raw Y of the previous move; onScroll measures each step from it, so it has to be set before
     * the detector is fed.
     */
    public float lastY;
    public GestureDetector gestureDetector;

    public RecordPanel(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN: each new gesture clears both drag flags and records where it
        // began.
        boolean down = 0 == action;
        if (down) {
            dragging = false;
            scrollLocked = false;
            float y = event.getRawY();
            downY = y;
            // The runnable is posted 300 ms after each down; the intercept decision itself is left
            // to the superclass.
            DispatchRunnable runnable = new DispatchRunnable(this, 8);
            long millis = 300;
            ThreadUtils.runDelayedMillis(runnable, millis);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The step comes from the raw Y change since lastY, not from distanceY, because raw screen
        // coordinates stay fixed while the content view itself moves.
        float y = e2.getRawY();
        float delta = y - lastY;
        lastY = y;

        RelativeLayout content = contentView;
        float current = content.getY();
        float target = current + delta;
        int zero = 0;
        float minY = zero;
        float maxOffset = this.maxOffset;
        float clamped = Math.min(maxOffset, target);
        // Same clamp as in the drag listener: the content stays between 0 and maxOffset.
        float y2 = Math.max(minY, clamped);
        content.setY(y2);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    // Snaps the content to expanded or collapsed, depending on how far it was dragged
    public final void settle() {
        int zero = 0;
        boolean expand = false;
        // The threshold depends on the current state. An expanded panel collapses once pulled past
        // a third of the travel, and a collapsed one expands once raised above two thirds. With
        // contentHeight 900 and footerHeight 300 (travel 600), y 150 keeps an expanded panel open
        // (150 <= 200), and y 350 opens a collapsed one (350 <= 400).
        if (this.expanded) {
            float y = contentView.getY();
            float adjusted = y - zero;
            float threshold = (contentHeight - footerHeight) / 3.0F;
            expand = adjusted <= threshold;
        } else {
            float y = contentView.getY();
            float adjusted = y - zero;
            float total = (contentHeight - footerHeight);
            float threshold = total / 3.0F * 2.0F;
            expand = adjusted <= threshold;
        }
        expanded = expand;
        float y = contentView.getY();
        float start = (float)(y - (float)zero);
        float end;
        // Expanded rests at 0; collapsed rests at contentHeight minus footerHeight, the same value
        // setContentHeight stores as maxOffset.
        if (expand) {
            end = zero;
        } else {
            end = footerHeight;
            end = contentHeight - end;
        }
        float span = Math.abs(start - end);
        float range = contentHeight - footerHeight;
        // The duration scales with the distance left: going from 350 to 0 over a 600 travel gives
        // 350/600 × 250 ≈ 145 ms.
        float fraction = span / range;
        int duration = 250;
        long length = (long)(fraction * duration);
        RoundedRelativeLayout target = contentView;
        String translation = "translationY";
        float[] values = {start, end};
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, translation, values);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(length);
        set.start();
        ViewGroup.LayoutParams raw = recycler.getLayoutParams();
        if (raw instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams params = (DpRelativeLayoutParams)raw;
            boolean expanded = this.expanded;
            // When expanded, the list fills the content less 40 dp; when collapsed, it is cut to
            // 96 dp. Only DpRelativeLayoutParams are adjusted.
            if (expanded) {
                int height = contentHeight;
                int inset = 40;
                int menuHeight = ScreenUtils.dpToPx(inset);
                params.height = height - menuHeight;
            } else {
                int collapsed = 96;
                int menuHeight = ScreenUtils.dpToPx(collapsed);
                params.height = menuHeight;
            }
            RecyclerView list = recycler;
            list.setLayoutParams(params);
        }
    }

    /**
     * footerHeight has to be set before this call, since maxOffset is derived from it. The panel
     * then snaps to a rest position for the new height.
     */
    public void setContentHeight(int height) {
        contentHeight = height;
        int menuHeight = footerHeight;
        maxOffset = height - menuHeight;
        settle();
    }

    public LannoRoAdapter recordAdapter;

    public void setLannoRoCellListener(LannoRoCell.DrinkActionListener listener) {
        recordAdapter.listener = listener;
    }

    /**
     * The badge is shown only when the goal is reached, and it then grows from zero to full size
     * around its own centre over 250 ms. Fill-after keeps the final scale, and clearAnimation
     * first drops any scale still running.
     */
    public void setGoalReached(boolean reached) {
        TextLabelView label = goalView;
        boolean hidden = !reached;
        label.setHidden(hidden);
        label.clearAnimation();
        if (reached) {
            float from = 0.0F;
            float to = 1.0F;
            float fromY = 0.0F;
            float toY = 1.0F;
            int pivotX = 1;
            float pivotXVal = 0.5F;
            int pivotY = 1;
            float pivotYVal = 0.5F;
            ScaleAnimation anim = new ScaleAnimation(from, to, fromY, toY, pivotX, pivotXVal, pivotY, pivotYVal);
            int duration = 250;
            long length = (long)duration;
            anim.setDuration(length);
            anim.setFillAfter(true);
            label.startAnimation(anim);
        }
    }

    /**
     * Reads today's drinks from the shared day store. The empty placeholder is hidden whenever
     * there is at least one record, and the adapter gets the same list.
     */
    public final void refreshRecords() {
        WTDrinkAllDaysData all = WTDrinkAllDaysData.getInstance();
        List<WTAppOneDrinkData> items = all.getCurrentDayData().getDrinks();
        IconTextView empty = emptyView;
        boolean hidden = !items.isEmpty();
        empty.setHidden(hidden);
        LannoRoAdapter adapter = recordAdapter;
        adapter.setItems(items);
    }
}
