/*
 * Applies a drag move to the main drink list by swapping adjacent pairs along the path, which
 * shifts the items in between by one. For example, moving 1 to 3 swaps (1,2) and then (2,3),
 * turning [A,B,C,D] into [A,C,D,B]. It then notifies the adapter, and when either end is position
 * 0 it rebinds both endpoints.
 */
package app.settings.drinkcreate;

import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;

import java.util.Collections;

import app.drag.ItemDragCallback;

public final class DrinkTypeReorderListener implements ItemDragCallback.DragCallback {

    public final WTDrinkCreateActivity activity;

    public DrinkTypeReorderListener(WTDrinkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        var adapter = activity.drinkAdapter;
        var list = adapter.drinkTypes;
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i ++) {
                Collections.swap(list, i, i+1);
            }
        } else {
            for (int i = fromPos; i > toPos; i --) {
                Collections.swap(list, i, i-1);
            }
        }
        adapter.notifyItemMoved(fromPos, toPos);

        if (fromPos == 0 || toPos == 0) {
            adapter.refreshItem(fromPos);
            adapter.refreshItem(toPos);
        }
    }

    /**
     * Starting a drag needs no work here.
     */
    @Override public void onDragStarted() {}
}
