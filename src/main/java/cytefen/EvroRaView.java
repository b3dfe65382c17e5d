/*
 * Shows one day's drinking totals. Binding a day animates the percent of the daily target reached,
 * the amount drunk and the gap to the target. The gap is labelled as remaining or beyond, and
 * every amount is converted through convertToWater before it is shown.
 */
package cytefen;

import android.content.Context;

import app.widget.NumberUnitView;
import app.widget.PercentView;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

public final class EvroRaView extends WTLinearLayout {
    public RoundedRelativeLayout container;
    public PercentView percentView;
    public NumberUnitView drankAmount;
    public TextLabelView remainingLabel;
    public NumberUnitView remainingAmount;
    public WTDrinkOneDayData dayData;

    /**
     * A negative count means the target was exceeded. The label then switches to the beyond text,
     * but the amount shown is the absolute value, so -200 is displayed as 200 beyond.
     */
    private void setRemainingDrinks(float count) {
        if (count < 0) {
            remainingLabel.setText(getContext().getString(R.string.beyond));
        } else {
            remainingLabel.setText(getContext().getString(R.string.remaining));
        }

        remainingAmount.animateNumber(WTAppOneDrinkData.convertToWater(Math.abs(count)), true);
    }

    public void bindDayData(WTDrinkOneDayData dayData) {
        this.dayData = dayData;
        // Negative totals are clamped to zero, so the percent and the remaining figure never start
        // from below zero.
        float drank = Math.max(0.0f, dayData.getPositiveWater());
        float target = dayData.getDailyTarget();

        // The cast truncates the percent, so 1499 of 2000 shows 74.
        percentView.animatePercent((int) (drank / target * 100.0f), true);
        drankAmount.animateNumber(WTAppOneDrinkData.convertToWater(drank), true);
        setRemainingDrinks(target - drank);
    }

    public EvroRaView(Context context) {
        super(context);
    }
}
