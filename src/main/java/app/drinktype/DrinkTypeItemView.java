/*
 * Shows one drink type as an icon and a label inside a RelativeLayout. Both child views are
 * created and assigned by DrinkTypeAdapter after construction. setSelected only recolours the icon
 * background, choosing the palette from the profile's drink icon type.
 */
package app.drinktype;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import image.RoundImageView;
import app.widget.TextLabelView;

public final class DrinkTypeItemView extends RelativeLayout {
    /**
     * These fields are null until the adapter assigns them, and both methods below dereference
     * them.
     */
    public RoundImageView icon;
    public TextLabelView label;

    public void setDrinkTypeModel(WTDrinkTypeModel model) {
        this.icon.setImageResource(WTIdUtils.getDrinkIconId(getContext(), model));
        this.label.setText(model.getLocalizedTitle());
    }

    @Override
    public void setSelected(boolean selected) {
        if (WTEnumUtils.WTDrinkIconType.WTDrinkIconTypeSimple == WTProfileData.getInstance().drinkIconType) {
            this.icon.setBackgroundColor(getContext().getColor(selected ? R.color.simple_drink_select_color : R.color.simple_drink_color));
        } else {
            this.icon.setBackgroundColor(getContext().getColor(selected ? R.color.system_placeholder_gray : R.color.special_drink_bg));
        }
    }

    public DrinkTypeItemView(Context context) {
        super(context);
    }
}
