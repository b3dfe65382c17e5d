/*
 * Shows drink types as chips whose selection state lives in the shared DrinkTypeAdapter.
 * getDrinkType maps the adapter's selected index to a drink id. setCurrentDrinkType looks up a
 * model by id, stores its position as the adapter's index, calls d() on the adapter and passes the
 * position to the recycler's g0. Both methods need adapter assigned first, and the setter also
 * needs chipRecycler.
 */
package drinktype;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.drinktype.DrinkTypeAdapter;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;

import java.util.ArrayList;

public final class DrinkTypeView
    extends RelativeLayout {

  public DrinkTypeAdapter adapter;
  public RecyclerView chipRecycler;

  public DrinkTypeView(Context context) {
    super(context);
  }

  /**
   * Returns 0 when no valid selection exists, e.g. an index of -1 or one past the end of a shrunk
   * list.
   */
  public int getDrinkType() {
    DrinkTypeAdapter current = adapter;
    int selectedIndex = current.drinkTypeIndex;
    return selectedIndex >= 0 && selectedIndex < current.drinkTypeModelList.size() ?
           ((WTDrinkTypeModel)current.drinkTypeModelList.get(current.drinkTypeIndex)).drinkId : 0;
  }

  /**
   * Stops at the first model whose drinkId matches; when none matches, neither the adapter nor the
   * recycler is touched.
   */
  public void setCurrentDrinkType(int drinkType) {
    ArrayList<WTDrinkTypeModel> items = adapter.drinkTypeModelList;
    int index = 0;
    int size = items.size();
    while (index < size) {
      WTDrinkTypeModel drinkTypeModel = items.get(index);
      if (drinkType == drinkTypeModel.drinkId) {
        // The position is looked up again with indexOf, which returns the first element equal to
        // the model.
        int pos = adapter.drinkTypeModelList.indexOf(drinkTypeModel);
        DrinkTypeAdapter current = adapter;
        if (pos >= 0 && pos < current.drinkTypeModelList.size()) {
          current.drinkTypeIndex = pos;
          current.notifyDataSetChanged();
        }
        chipRecycler.smoothScrollToPosition(pos);
        break;
      }
      index++;
    }
  }
}
