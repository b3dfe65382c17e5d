/*
 * Picker callback for the custom drink editor. It turns the picked row index into a ratio on the
 * activity, with the cell type choosing the field, and then rebuilds the cells.
 */
package select;

import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView;

import dialog.DialogController;

// 自定义饮料编辑页的数值选择：含水系数 100%..0%，目标增加量 0%..100%，咖啡因 0..300 mg/100ml
public final class SelectListener implements DialogController.OptionSelectedCallback {
    public final WTMitaRelActivity activity;
    public final WTDrinkCreateCellView.WTDrinkCreateCellType cellType;

    public SelectListener(WTMitaRelActivity activity, WTDrinkCreateCellView.WTDrinkCreateCellType cellType) {
        this.activity = activity;
        this.cellType = cellType;
    }

    @Override
    public final void onOptionSelected(int index) {
        if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater == cellType) {
            // The water rows count down from 100%, so index 0 gives 1.0 and index 30 gives 0.70.
            activity.waterRatioValue = (100 - index) / 100.0f;
        } else if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == cellType) {
            // The index is a percent, so index 25 gives 0.25.
            activity.goalAddRatio = index / 100.0f;
        } else {
            // Any other cell type lands here. The index is also divided by 100, so index 150
            // becomes 1.5.
            activity.caffeineRatio = index / 100.0f;
        }
        // The activity's current water switch state is passed back in, so the redraw uses it.
        activity.refreshCells(activity.waterSwitchOn);
    }
}
