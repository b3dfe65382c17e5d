/*
 * The selection lives in the adapter's selectedIndex. setCurrentDrinkType maps a drink id to that
 * index, and getCurrentDrinkType maps the index back to an id.
 */
package app.drinklist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.drinktype.DrinkTypeAdapter;

// 数字键盘页上的饮品类型网格，选中的一项即记录的类型
public final class DrinkTypeListView extends RoundedRelativeLayout {
    public RecyclerView recyclerView;
    public DrinkTypeAdapter adapter;

    public DrinkTypeListView(Context context) {
        super(context);
    }

    public void setCurrentDrinkType(int drinkType) {
        // The first match wins. An id not in the list leaves both the selection and the grid
        // unchanged.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((WTDrinkTypeModel) adapter.items.get(i)).drinkId == drinkType) {
                adapter.selectedIndex = i;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public int getCurrentDrinkType() {
        // selectedIndex must point into items; an empty list throws IndexOutOfBoundsException.
        return ((WTDrinkTypeModel) adapter.items.get(adapter.selectedIndex)).drinkId;
    }
}
