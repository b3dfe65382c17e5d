/*
 * Handles the two action buttons of a drink editing activity, chosen by actionType. Type 0 just
 * closes the activity. Any other type either hands a custom drink to the delegate for reset and
 * closes, or restores a built-in drink's settings from the shared drink configuration into the
 * activity's fields and refreshes its name field and cells.
 */
package app.mitarel;

import android.view.View;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.model.WTDrinkTypesModel;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView;

import config.DrinkConfigHolder;

public final class DrinkActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final WTMitaRelActivity activity;

    public DrinkActionClickListener(WTMitaRelActivity activity, int actionType) {
        super();
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (actionType == 0) {
            WTDrinkCreateCellView.WTDrinkCreateCellType[] cellTypes = WTMitaRelActivity.cellTypes;
            activity.finish();
        } else {
            if (this.activity.drinkTypeModel.isCustom()) {
                // The cast throws ClassCastException unless the activity's base delegate
                // implements DrinkEditListener; a null delegate skips the reset.
                WTMitaRelActivity.DrinkEditListener listener =
                        (WTMitaRelActivity.DrinkEditListener) activity.getBaseActivityDelegate();
                if (listener != null) {
                    listener.onDrinkReset(this.activity.drinkTypeModel);
                }
                this.activity.hideNameKeyboard();
                this.activity.finish();
            } else {
                // Drinks are matched by the string form of drinkId, e.g. id 7 matches the first
                // configured drink whose id also renders as "7".
                String drinkTypeKey = String.valueOf(this.activity.drinkTypeModel.drinkId);
                WTDrinkTypesModel drinkTypesModel = DrinkConfigHolder.instance.drinkTypes;
                WTDrinkTypeModel drinkTypeModel = null;
                if (drinkTypesModel != null && drinkTypesModel.drinks != null) {
                    drinkTypeModel = drinkTypesModel.drinks.stream().filter((drinkType) -> {
                        String model = String.valueOf(drinkType.drinkId);
                        return model != null && model.equals(drinkTypeKey);
                    }).findFirst().orElse(null);
                }

                activity.drinkName = drinkTypeModel.getLocalizedTitle();
                // A negative water ratio turns the water switch on, and only then is that ratio
                // copied into goalAddRatio as well.
                activity.waterSwitchOn = drinkTypeModel.waterRatio < 0;
                activity.waterRatioValue = drinkTypeModel.waterRatio;
                activity.caffeineRatio = drinkTypeModel.caffeineRatio;

                if (activity.waterSwitchOn) {
                    activity.goalAddRatio = drinkTypeModel.waterRatio;
                }
                activity.nameInput.setText(activity.drinkName);
                activity.refreshCells(activity.waterSwitchOn);
            }
        }
    }
}
