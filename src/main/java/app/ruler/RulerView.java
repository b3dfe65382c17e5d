/*
 * Horizontal value ruler backed by a RecyclerView. setRange fills the adapter and schedules a
 * scroll to the initial value, and the scroll listener keeps scrollOffset current. computeIndex
 * and getRuler turn that offset back into a value.
 */
package app.ruler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.glue.Callback;
import app.rulerlist.RulerAdapter;
import app.ui.ThreadUtils;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class RulerView extends RoundedRelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public int startValue;
    public int unit;
    public float scrollOffset;
    public RecyclerView recycler;
    public boolean dragging;
    public RulerAdapter adapter;
    public Callback bubble;
    public int itemWidth;

    public RulerView(Context context) {
        super(context);
    }

    public int getRuler() {
        // For example, startValue 30, index 15 and unit 1 give 45.
        return startValue + computeIndex() * unit;
    }

    // Index of the item under the ruler centre, clamped to the adapter's range
    public final int computeIndex() {
        float position = scrollOffset;
        float half = itemWidth / 2.0F;
        // With item width 20 and offset 300, (300 − 10) / 20 = 14.5, which is floored to 14, and
        // adding one gives 15. An empty adapter gives last −1, which the max clamp turns into 0.
        float adjusted = position - half;
        int width = itemWidth;
        float index = adjusted / width;
        int floorIndex = (int)Math.floor(index);
        int rawIndex = 1 + floorIndex;

        int last = adapter.count - 1;
        int clamped = Math.max(Math.min(rawIndex, last), 0);
        return clamped;
    }

    public final void setRange(int start, int end, int value) {
        startValue = start;

        int unitValue = 100 / 100;
        unit = unitValue;

        RulerAdapter rulerAdapter = adapter;
        rulerAdapter.startValue = start;
        rulerAdapter.unit = unitValue;
        // Both ends count, so 30 to 200 gives 171 items.
        int count = end - start + 1;
        rulerAdapter.count = count;
        rulerAdapter.refresh();

        // The scroll runs 100 ms later instead of directly after the refresh.
        ThreadUtils.runDelayedMillis(new RulerScroller(this, value), 100L);
    }
}
