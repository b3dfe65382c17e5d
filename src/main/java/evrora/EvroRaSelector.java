/*
 * Selector view for the home progress style. progressType holds the choice, and refreshChildren
 * ticks the option at the matching PROGRESS_TYPES position. It also hides the character and random
 * rows unless the role style is chosen; apply only runs that refresh.
 */
package evrora;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.home.ListSheetHost;
import ixtavo.GuideLayout;
import option.ProgressOptionView;

// 首页进度样式（圆环 / 角色）的选择区；选角色时才显示更换角色和随机角色两行
public final class EvroRaSelector extends RoundedRelativeLayout {
    /**
     * Options are read by this array's index, so they must use the same order and hold at most two
     * views.
     */
    public static final WTEnumUtils.WTEvroRaType[] PROGRESS_TYPES = {
            WTEnumUtils.WTEvroRaType.WTEvroRaTypeRing,
            WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole
    };

    public WTEnumUtils.WTEvroRaType progressType;
    public boolean dirty;
    public ProgressOptionView[] options;
    public WTLinearLayout optionsLayout;
    public ListSheetHost characterRow;
    public GuideLayout randomRow;

    public EvroRaSelector(Context context) {
        super(context);
    }

    public final WTEnumUtils.WTEvroRaType getProgressType() {
        return progressType;
    }

    public final void refreshChildren() {
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(PROGRESS_TYPES[i] == progressType);
        }
        // A null progressType counts as ring here, so both extra rows stay hidden until a type is
        // set.
        boolean ring = WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole != progressType;
        characterRow.setHidden(ring);
        randomRow.setHidden(ring);
    }

    public final void apply() {
        refreshChildren();
    }
}
