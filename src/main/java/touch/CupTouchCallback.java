/*
 * Drag-to-reorder for the cup grid. Only cup holders can be dragged, each step of a drag is
 * reported to the listener as a position pair, and the listener is told when the drag ends.
 * Swiping is switched off.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.cuplist.CupListHelper;
import cup.CupListAdapter;

// 杯子网格的长按拖动排序：只有杯子能拖，松手后把分隔线放回原位
public final class CupTouchCallback extends ItemTouchHelper.Callback {
    public final CupListHelper.Listener listener;

    public CupTouchCallback(CupListHelper.Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any holder other than a cup gets 0, so it cannot be picked up.
        if (!(viewHolder instanceof CupListAdapter.CupViewHolder)) {
            return 0;
        }
        // All four directions are allowed because the items sit in a grid. The swipe flags are 0,
        // so onSwiped is never called.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each step of a drag is reported as from and to adapter positions. Returning true tells
        // ItemTouchHelper the move was accepted.
        listener.onValueChanged(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when the drag ends, after the default cleanup has reset the item's view.
        listener.onReset();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
