/*
 * Passes actions from a drink-record cell on to the home activity. A click opens that record
 * through openDrinkInput with a null second argument. A delete hands the same record to
 * onDrinkChanged; the listener itself removes nothing.
 */
package callbacks;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import app.lannoro.LannoRoCell;

// 记录列表的点击与删除：点击打开编辑，删除从当天记录中移除
public final class DrinkActionListener implements LannoRoCell.DrinkActionListener {
    public final WTHomeActivity activity;

    public DrinkActionListener(WTHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(WTAppOneDrinkData oneDrinkData) {
        activity.openDrinkInput(oneDrinkData, null);
    }

    @Override
    public final void onItemDelete(WTAppOneDrinkData oneDrinkData) {
        activity.onDrinkChanged(oneDrinkData);
    }
}
