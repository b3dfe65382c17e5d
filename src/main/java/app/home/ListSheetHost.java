/*
 * Row of the home-style page that shows the current base character. refreshChildren must run after
 * the icon and title views exist; it reads the profile and the shared home-type list each time, so
 * call it again whenever the character changes.
 */
package app.home;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.List;

import app.widget.TextLabelView;
import config.DrinkConfigHolder;
import image.RoundImageView;

// 首页样式页的“更换角色”行：显示当前角色，点击后弹出角色列表
public final class ListSheetHost extends RoundedRelativeLayout {
    public RoundImageView icon;
    public WTLinearLayout rightContainer;
    public TextLabelView titleView;
    public TextLabelView subtitleView;
    public RoundImageView arrowView;
    public RoundedRelativeLayout divider;

    public ListSheetHost(Context context) {
        super(context);
    }

    public final void refreshChildren() {
        // Icon and title both key off the base role id, not the role that is currently shown.
        int roleId = WTProfileData.getInstance().getBaseRoleId();
        icon.setImageResource(WTIdUtils.getIdentifier(getContext(), "setting_character", "_icon", roleId, WTIdUtils.WTIdType.WTIdTypeDrawable));
        String title = getContext().getString(R.string.home_icon_character_title);
        // Title stays the generic string when the list is null or no model has this id; the first
        // match wins.
        List<WTHomeTypeModel> homeTypes = DrinkConfigHolder.instance.homeTypes;
        if (homeTypes != null) {
            for (WTHomeTypeModel model : homeTypes) {
                if (model.id == roleId) {
                    title = model.getLocalizedName();
                    break;
                }
            }
        }
        titleView.setText(title);
    }
}
