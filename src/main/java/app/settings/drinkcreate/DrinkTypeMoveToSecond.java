/*
 * Handles the add and sort actions for items in the main drink list. Add opens the custom drink
 * editor for the model. Sort removes the model from the main list and puts it at the front of the
 * more list, keeping both adapters notified and showing the more-types label again.
 */
package app.settings.drinkcreate;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;

import app.drinktype2.DrinkTypeItemView;

public final class DrinkTypeMoveToSecond implements DrinkTypeItemView.DrinkTypeActionListener {

    public final WTDrinkCreateActivity activity;

    public DrinkTypeMoveToSecond(WTDrinkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAddClick(WTDrinkTypeModel model) {
        activity.openCustomDrinkEditor(model);
    }

    @Override
    public void onItemSortClick(WTDrinkTypeModel model) {
        var dca = activity.drinkAdapter;
        var index = dca.drinkTypes.indexOf(model);
        // Does nothing for a model not found in the main list.
        if (index < 0 || index >= dca.drinkTypes.size()) return;
    
        var typeAdapter = dca;
        var typeList = typeAdapter.drinkTypes;
        typeList.remove(index);
        typeAdapter.notifyItemRemoved(index);
        typeAdapter.refreshRange(index, typeList.size());

        var tca = activity.moreDrinkAdapter;
        var typeList_ = tca.drinkTypes;
        // Inserting at index 0 pushes every existing item down one place.
        typeList_.add(0, model);
        tca.notifyItemInserted(0);

        if (1 < typeList_.size()) {
            // Rebinds the former first item, which now sits at position 1.
            tca.refreshItem(1);
        }

        // The more list now holds at least the moved model, so this shows the label.
        activity.moreTypesLabel.setHidden(activity.moreDrinkAdapter.drinkTypes.isEmpty());
    }
}
