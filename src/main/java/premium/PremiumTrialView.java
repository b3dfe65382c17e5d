/*
 * Shows a premium trial offer whose price text includes the date on which the trial ends. setPrice
 * works out that date and formats it into a string resource together with the price it is given.
 */
package premium;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ownerbinding.OwnerLink;
import app.widget.TextLabelView;

import java.text.DateFormat;
import java.util.Calendar;

public final class PremiumTrialView extends WTLinearLayout {
    public TextLabelView priceText;
    public OwnerLink optionView;

    public PremiumTrialView(Context context) {
        super(context);
    }

    /**
     * priceText must already be assigned, because it is used here with no null check.
     */
    public final void setPrice(String str) {
        // The trial ends three days from now
        Calendar instance = Calendar.getInstance();
        // Field 6 is DAY_OF_YEAR. Adding to it rolls over into the next year, so 30 December
        // becomes 2 January.
        instance.add(6, 3);
        // Style 2 is DateFormat.MEDIUM in the default locale. The resource gets the formatted end
        // date first and the price str second.
        this.priceText.setText(getContext().getString(R.string.premium_free_trial, DateFormat.getDateInstance(2).format(instance.getTime()), str));
    }
}
