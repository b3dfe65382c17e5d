/*
 * Selector view for the home screen's bottom display. selectedType holds the choice, and refresh
 * ticks the option view whose position in BOTTOM_TYPES matches it; refreshChildren only calls
 * refresh.
 */
package drinkbottom;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import selectable.SelectableItemView;

// 首页底部显示（喝水记录 / 杯子）的选择区
public final class DrinkBottomSelector extends RoundedRelativeLayout {
    /**
     * refresh pairs these entries with options by index, so options must use the same order and
     * hold at most two views.
     */
    public static final WTEnumUtils.WTDrinkBottomType[] BOTTOM_TYPES = {
            WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeRecord,
            WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup
    };

    public WTEnumUtils.WTDrinkBottomType selectedType;
    public boolean selectionChanged;
    public SelectableItemView[] options;

    public DrinkBottomSelector(Context context) {
        super(context);
    }

    public final WTEnumUtils.WTDrinkBottomType getBottomType() {
        return selectedType;
    }

    public final void refresh() {
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(BOTTOM_TYPES[i] == selectedType);
        }
    }

    public final void refreshChildren() {
        refresh();
    }
}
