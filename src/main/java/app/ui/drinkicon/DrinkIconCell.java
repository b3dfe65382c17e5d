/*
 * Grid cell that draws one drink icon and a selection ring. DrinkIconAdapter creates its child
 * views and then calls setIcon and setSelected for each position.
 */
package app.ui.drinkicon;

import android.content.Context;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import config.DrinkConfigHolder;
import image.RoundImageView;
import app.ring.RingView;

import java.util.List;

public final class DrinkIconCell extends RoundedRelativeLayout {
    public RingView selectionRing;
    public RoundImageView iconView;

    public DrinkIconCell(Context context) {
        super(context);
    }

    public void setIcon(int i) {
        if (i >= 36) {
            // Indices from 36 on refer to the configured drink types
            i -= 36;
            List<WTDrinkTypeModel> drinkTypeModelList = DrinkConfigHolder.instance.drinkTypes.drinks;
            // A position past the end of the configured list sets no image, so the cell keeps
            // whatever image the recycled view last showed.
            if (i >= 0 && i < drinkTypeModelList.size()) {
                WTDrinkTypeModel model = drinkTypeModelList.get(i);
                this.iconView.setImageResource(WTIdUtils.getDrinkIconId(getContext(), model));
            }
        } else if (WTEnumUtils.WTDrinkIconType.WTDrinkIconTypeClassic == WTProfileData.getInstance().drinkIconType) {
            this.iconView.setImageResource(WTIdUtils.getDrawableId(getContext(), i + 1000, "drink_btn_create_type"));
        } else {
            this.iconView.setImageResource(WTIdUtils.getDrawableId(getContext(), i + 1000, "drink_btn_type"));
        }
    }

    @Override
    public void setSelected(boolean z) {
        // Overrides the selected state to do nothing but toggle the ring's visibility.
        this.selectionRing.setHidden(!z);
    }
}
