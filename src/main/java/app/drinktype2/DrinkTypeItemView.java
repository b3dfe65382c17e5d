/*
 * Represents one drink-type row. setDrinkTypeModel writes the model's title and icon into views
 * that the adapter creates and assigns to the public fields, and setShowLine toggles the divider.
 * Those fields stay null until they are assigned, so both setters need the adapter's build step to
 * have run first.
 */
package app.drinktype2;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.activity.r_2;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;
import image.RoundImageView;

public final class DrinkTypeItemView extends RoundedRelativeLayout {
    public DrinkTypeActionListener listener;
    public RoundImageView addButton;
    public RoundedRelativeLayout divider;
    public RoundImageView icon;
    public WTDrinkTypeModel drinkTypeModel;
    public TextLabelView nameView;
    public RoundImageView sortButton;

    /**
     * Set on the adapter and copied to every row on bind. Each method receives the row's current
     * model.
     */
    public interface DrinkTypeActionListener {
        void onItemAddClick(WTDrinkTypeModel drinkTypeModel);

        void onItemSortClick(WTDrinkTypeModel drinkTypeModel);
    }

    public DrinkTypeItemView(Context context) {
        super(context);
    }

    public void setDrinkTypeModel(WTDrinkTypeModel drinkTypeModel) {
        this.drinkTypeModel = drinkTypeModel;
        String localizedTitle = drinkTypeModel.getLocalizedTitle();
        boolean isCustom = drinkTypeModel.isCustom();
        String displayTitle;
        // For custom types, the localized custom label is appended in parentheses.
        if (isCustom) {
            displayTitle = r_2.g(localizedTitle, "(").append(getContext().getString(R.string.custom)).append(")").toString();
        } else {
            displayTitle = localizedTitle;
        }
        SpannableString spannableString = new SpannableString(displayTitle);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The first localizedTitle.length()
        // characters get text_b1, and for custom types the rest gets text_b2. A title of length 5
        // is therefore coloured text_b1 from 0 to 5 and text_b2 from 5 to the end.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, localizedTitle.length(), 33);
        if (isCustom) {
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), localizedTitle.length(), displayTitle.length(), 33);
        }
        this.nameView.setText(spannableString);
        this.icon.setImageResource(WTIdUtils.getDrinkTypeIconId(getContext(), drinkTypeModel));
    }

    public void setShowLine(boolean z) {
        boolean z2 = true;
        RoundedRelativeLayout roundedRelativeLayout = this.divider;
        // The flag is inverted for setHidden: true shows the divider and false hides it.
        if (z) {
            z2 = false;
        }
        roundedRelativeLayout.setHidden(z2);
    }
}
