/*
 * Handles the add and sort actions for items in the extra ("more") drink-type list. Add opens the
 * custom drink editor for that model. Sort moves the model out of the more list and appends it to
 * the end of the main drink list, updating both adapters and the more-types label.
 */
package app.settings.drinkcreate;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;

import app.drinktype2.DrinkTypeItemView;

public final class DrinkTypeMoveToFirst implements DrinkTypeItemView.DrinkTypeActionListener {

    public final WTDrinkCreateActivity activity;

    public DrinkTypeMoveToFirst(WTDrinkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAddClick(WTDrinkTypeModel model) {
        activity.openCustomDrinkEditor(model);
    }

    @Override
    public void onItemSortClick(WTDrinkTypeModel model) {
        var tca = activity.moreDrinkAdapter;
        var index = tca.drinkTypes.indexOf(model);
        // indexOf returns -1 for a model not in the list, so this returns with both lists
        // unchanged.
        if (index < 0 || index >= tca.drinkTypes.size()) return;
    
        var typeAdapter = tca;
        var typeList = typeAdapter.drinkTypes;
        typeList.remove(index);
        typeAdapter.notifyItemRemoved(index);
        // Rebinds the items from the removed index to the new end, since each of them shifted up
        // by one.
        typeAdapter.refreshRange(index, typeList.size());
    
        var dca = activity.drinkAdapter;
        // Inserting at the current size appends. A main list of 3 items receives the model at
        // index 3.
        var insertPosition = dca.drinkTypes.size();
        var typeList_ = dca.drinkTypes;
        typeList_.add(insertPosition, model);
        dca.notifyItemInserted(insertPosition);

        if (insertPosition == 0) {
            if (insertPosition+1 < typeList_.size()) {
                dca.refreshItem(insertPosition+1);
            }
        }

        // Hides the more-types label once its list has been emptied.
        activity.moreTypesLabel.setHidden(activity.moreDrinkAdapter.drinkTypes.isEmpty());
    }
}
