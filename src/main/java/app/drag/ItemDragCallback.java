/*
 * Vertical drag reordering with no swipe. onMove reports each step by adapter position, and
 * onSelectedChanged reports when a drag begins.
 */
package app.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// 长按拖动排序列表：拖动中的每一步和拖动开始都交给 callback
public final class ItemDragCallback extends ItemTouchHelper.Callback {

    public interface DragCallback {
        void onItemMoved(int fromPos, int toPos);

        void onDragStarted();
    }

    public final DragCallback callback;

    public ItemDragCallback(DragCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are 0, which is why onSwiped can stay empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called once per row crossed. Dragging row 0 down two rows gives (0,1) and then (1,2), so
        // the callback must move its data each time for the next positions to match.
        callback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took place.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            callback.onDragStarted();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
