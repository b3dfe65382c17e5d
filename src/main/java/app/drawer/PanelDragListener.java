/*
 * Relays drag-handle events to a RecordPanel. A drag start gives the record list its expanded
 * height, and each drag step moves the panel's content vertically within its allowed range. The
 * drag end lets the panel snap open or closed.
 */
package app.drawer;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.brivazo.DragHandleLayout;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class PanelDragListener implements DragHandleLayout.DragListener {
    public final RecordPanel owner;

    public PanelDragListener(RecordPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDragStart() {
        RecordPanel panel = owner;
        android.view.ViewGroup.LayoutParams raw = panel.recycler.getLayoutParams();
        // Only DpRelativeLayoutParams are resized; with any other params type the list keeps its
        // current height.
        if (raw instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams params = (DpRelativeLayoutParams)raw;
            RecordPanel panel2 = owner;
            int height = panel2.contentHeight;
            int dragGap = 40;
            int menuHeight = ScreenUtils.dpToPx(dragGap);
            params.height = height - menuHeight;
            RecyclerView recycler = owner.recycler;
            recycler.setLayoutParams(params);
        }
    }

    @Override
    public final void onDragEnd() {
        owner.settle();
    }

    @Override
    public final void onDrag(float delta) {
        RecordPanel owner = this.owner;
        RelativeLayout content = owner.contentView;
        float current = content.getY();
        float target = current + delta;
        int zero = 0;
        float minY = zero;
        float maxOffset = owner.maxOffset;
        // Keeps y within 0..maxOffset. For example, y 100 with a delta of -150 gives -50, which is
        // clamped to 0.
        float clamped = Math.min(maxOffset, target);
        float y = Math.max(minY, clamped);
        content.setY(y);
    }
}
