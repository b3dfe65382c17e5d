/*
 * Shows how much is left to drink. A signed amount picks the label, and its absolute value is
 * converted and animated into the number view.
 */
package ui.remaining;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.NumberUnitView;
import app.widget.TextLabelView;

public final class RemainingView extends RoundedRelativeLayout {
    public TextLabelView label;
    public NumberUnitView drinkView;
    public float remaining;

    public void setRemainingDrinks(final float d) {
        // The signed value is kept, while the display below uses only its size.
        this.remaining = d;
        // A negative amount means the goal is passed. For -250 the label reads "beyond" and 250 is
        // converted and shown; zero counts as remaining.
        if (d < 0.0f) {
            this.label.setText(getContext().getString(R.string.beyond));
        } else {
            this.label.setText(getContext().getString(R.string.remaining));
        }
        float f2 = Math.abs(d);
        this.drinkView.animateNumber(WTAppOneDrinkData.convertToWater(f2), true);
    }

    public RemainingView(@NonNull final Context context) {
        super(context);
    }
}
