/*
 * Row that shows one drink type's icon, localized title and a ratio label, with a divider toggled
 * by setShowLine. DrinkTypeAdapter creates the child views before any binding.
 */
package app.ui.drinktype;

import android.content.Context;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.widget.TextLabelView;

public final class DrinkTypeRowView extends RoundedRelativeLayout {
    public TextLabelView nameText;
    public TextLabelView ratioText;
    public RoundImageView iconView;
    public RoundedRelativeLayout dividerView;

    public DrinkTypeRowView(Context context) {
        super(context);
    }

    public void setDrinkTypeModel(WTDrinkTypeModel wTDrinkTypeModel) {
        this.iconView.setImageResource(WTIdUtils.getDrinkIconId(getContext(), wTDrinkTypeModel));
        this.nameText.setText(wTDrinkTypeModel.getLocalizedTitle());
        // A negative water ratio is shown as a plus percentage, so -0.25 becomes "+25%", and the
        // caffeine check is skipped.
        if (wTDrinkTypeModel.waterRatio < 0.0f) {
            this.ratioText.setText("+" + ((int) (-wTDrinkTypeModel.waterRatio * 100.0f)) + "%");
            return;
        }
        // Otherwise a positive caffeine ratio wins, so 0.4 gives "40mg/100ml". If not, the water
        // ratio is shown, so 0.8 gives "80%". The int casts truncate toward zero.
        if (wTDrinkTypeModel.caffeineRatio > 0.0f) {
            this.ratioText.setText(((int) (wTDrinkTypeModel.caffeineRatio * 100.0f)) + "mg/100ml");
        } else {
            this.ratioText.setText(((int) (wTDrinkTypeModel.waterRatio * 100.0f)) + "%");
        }
    }

    public void setShowLine(boolean z) {
        this.dividerView.setHidden(!z);
    }
}
