/*
 * Receives the keypad's events for the drink-input page. Each text change is mirrored into the
 * number view. The final value is converted to millilitres and delivered to the page's delegate as
 * either a cup or a drink record, and the page is finished after every result.
 */
package app.board;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView;

import config.DrinkConfigHolder;

// 数字键盘的结果：显示输入，按“完成”时把记录（或杯子）交给打开本页的界面
public final class BoardResultListener implements WTDrinkBoardView.BoardListener {
    public final WTDrinkInputActivity activity;

    public BoardResultListener(WTDrinkInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(String text) {
        activity.numberView.setText(text);
    }

    @Override
    public final void onResult(double value) {
        WTDrinkInputActivity activity = this.activity;
        // 显示单位的量换回毫升
        float amount = (float) value / DrinkConfigHolder.instance.getUnitModel(WTProfileData.getInstance().unit).drink_unit_ratio;
        // A delegate that is not a DrinkInputListener throws ClassCastException. A null one passes
        // the cast, and then nothing is delivered.
        WTDrinkInputActivity.DrinkInputListener delegate = (WTDrinkInputActivity.DrinkInputListener) activity.getBaseActivityDelegate();
        if (activity.isCreateCup) {
            // Editing reuses the page's cup and creating makes a new one. This branch has no
            // amount check, so a zero amount is still handed on.
            WTAppCupData cupData = null != activity.cupData ? activity.cupData : new WTAppCupData();
            cupData.name = activity.nameButton.getText();
            cupData.drinkNum = amount;
            cupData.drinkType = activity.drinkTypeList.getCurrentDrinkType();
            if (null != delegate) {
                delegate.onCupChanged(cupData);
            }
        } else if (amount > 0.0f) {
            WTAppOneDrinkData oneDrinkData = new WTAppOneDrinkData();
            boolean edited = null != activity.oneDrinkData;
            if (edited) {
                // An edited record keeps its copied fields and gets lastTimestamp set to now; a
                // new record leaves lastTimestamp at its default.
                oneDrinkData.copyFrom(activity.oneDrinkData, true);
                oneDrinkData.lastTimestamp = System.currentTimeMillis();
            }
            oneDrinkData.drinkNum = amount;
            oneDrinkData.drinkType = activity.drinkTypeList.getCurrentDrinkType();
            oneDrinkData.timestamp = activity.timeView.timestamp;
            if (null != delegate) {
                delegate.onDrinkEdited(oneDrinkData, edited);
            }
        }
        activity.finish();
    }
}
