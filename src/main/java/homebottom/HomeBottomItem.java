/*
 * Bottom-navigation tab whose icon depends on its home type and selection state, with a
 * primary-colored background when selected. iconFor maps each of the five home types to an
 * unselected and a selected drawable and returns 0 for null or any other value. setHomeType and
 * setSelected both go through iconFor. The iconView field is not created here, so it must be
 * assigned before either setter runs.
 */
package homebottom;

import android.content.Context;
import android.graphics.Color;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;

import remind.PlainThumbnailView;

public final class HomeBottomItem extends RoundedRelativeLayout {

    public PlainThumbnailView iconView;

    public WTHomeBottomView.WTHomeType homeType;
    public boolean selected;

    public static int iconFor(WTHomeBottomView.WTHomeType homeType, boolean selected) {
        if (WTHomeBottomView.WTHomeType.WTHomeTypeHistory == homeType)
            return selected ? R.drawable.bottom_btn_history_selected : R.drawable.bottom_btn_history;
        if (WTHomeBottomView.WTHomeType.WTHomeTypeNotification == homeType)
            return selected ? R.drawable.bottom_btn_mode_selected : R.drawable.bottom_btn_mode;
        if (WTHomeBottomView.WTHomeType.WTHomeTypeHome == homeType)
            return selected ? R.drawable.bottom_btn_drink_add : R.drawable.bottom_btn_water;
        if (WTHomeBottomView.WTHomeType.WTHomeTypeAchievement == homeType)
            return selected ? R.drawable.bottom_btn_medal_selected : R.drawable.bottom_btn_medal;
        if (WTHomeBottomView.WTHomeType.WTHomeTypeMine == homeType)
            return selected ? R.drawable.bottom_btn_setting_selected : R.drawable.bottom_btn_setting;
        return 0;
    }

    public void setHomeType(WTHomeBottomView.WTHomeType homeType) {
        this.homeType = homeType;
        // Always shows the unselected icon, whatever the stored selected flag is.
        this.iconView.setImageResource(iconFor(homeType, false));
        if (WTHomeBottomView.WTHomeType.WTHomeTypeHome == this.homeType) {
            // Only the home tab resizes its icon: 40 by 40 when unselected and 18 by 18 when
            // selected. This matches setSelected, so a type change keeps the size in step with the
            // stored flag.
            int iconSize = this.selected ? 18 : 40;
            this.iconView.setIconSize(iconSize, iconSize);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is stored first, so the size check below and later setHomeType calls read the
        // new state.
        this.selected = selected;
        this.iconView.setImageResource(iconFor(this.homeType, selected));
        // Unselected tabs become transparent, showing whatever lies behind the bar.
        setBackgroundColor(selected ? getContext().getColor(R.color.system_primary) : Color.TRANSPARENT);
        if (WTHomeBottomView.WTHomeType.WTHomeTypeHome == this.homeType) {
            int iconSize = this.selected ? 18 : 40;
            this.iconView.setIconSize(iconSize, iconSize);
        }
    }

    public HomeBottomItem(Context context) {
        super(context);
    }
}
