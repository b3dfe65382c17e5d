/*
 * One row of the custom drink editor. setType sets the title string for the row's kind and shows
 * only what that row uses. The water, caffeine and goal-add rows get a value label and a 32×32
 * about icon, the alcohol row gets the switch, and the name row gets neither. The switch can be
 * set without animation or disabled. activityHolder is handed out through getCreateListener.
 */
package com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview;

import android.content.Context;
import android.util.Size;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;

import app.mitarel.ActivityHolder;
import app.ui.switcher.SwitchView;
import app.widget.IconLabelView;
import app.widget.TextLabelView;

// 自定义饮料编辑页的一行：名称、酒精开关、含水系数、咖啡因、目标增加量
public final class WTDrinkCreateCellView extends RoundedRelativeLayout {

    /**
     * The name row is also the fallback: any unmatched type gets the name title.
     */
    public enum WTDrinkCreateCellType {
        WTDrinkCreateCellTypeName,
        WTDrinkCreateCellTypeWater,
        WTDrinkCreateCellTypeCaffeine,
        WTDrinkCreateCellTypeAlcohol,
        WTDrinkCreateCellTypeGoalAdd
    }

    public WTDrinkCreateCellType cellType;
    public IconLabelView titleLabel;
    public TextLabelView valueLabel;
    public WTLinearLayout rightView;
    public SwitchView switchView;
    public RoundedRelativeLayout lineView;
    public ActivityHolder activityHolder;

    public WTDrinkCreateCellView(Context context) {
        super(context);
    }

    // 说明按钮和行点击都经由它找到编辑页
    public final ActivityHolder getCreateListener() {
        return activityHolder;
    }

    public final void setType(WTDrinkCreateCellType type) {
        this.cellType = type;
        Context context = getContext();
        String title;
        switch (type) {
            case WTDrinkCreateCellTypeWater:
                title = context.getString(R.string.water_type);
                break;
            case WTDrinkCreateCellTypeCaffeine:
                title = context.getString(R.string.caffeine_type);
                break;
            case WTDrinkCreateCellTypeAlcohol:
                title = context.getString(R.string.alcohol_type);
                break;
            case WTDrinkCreateCellTypeGoalAdd:
                title = context.getString(R.string.drink_create_goal_add);
                break;
            // Covers WTDrinkCreateCellTypeName, as well as any value not matched above.
            default:
                title = context.getString(R.string.drink_create_name);
                break;
        }
        titleLabel.setText(title);

        // 含水、咖啡因和目标增加量有数值和说明按钮，酒精行只有开关，名称行放输入框
        boolean hasValue = WTDrinkCreateCellType.WTDrinkCreateCellTypeWater == type
                || WTDrinkCreateCellType.WTDrinkCreateCellTypeCaffeine == type
                || WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == type;
        valueLabel.setHidden(!hasValue);
        switchView.setHidden(WTDrinkCreateCellType.WTDrinkCreateCellTypeAlcohol != type);
        // Rows without a value still pass empty lists, so calling setType again with another type
        // replaces the icon lists rather than keeping the old ones.
        ArrayList<Integer> images = new ArrayList<>();
        ArrayList<Size> sizes = new ArrayList<>();
        if (hasValue) {
            images.add(R.drawable.uni_btn_about);
            sizes.add(new Size(32, 32));
        }
        // The same size list is used for image and icon sizes: one 32×32 entry for each image.
        titleLabel.setImages(images);
        titleLabel.setImageSizes(sizes);
        titleLabel.setIconSizes(sizes);
    }

    public final void setSwitchOn(boolean on) {
        switchView.animateState(on, false);
    }

    // 内置饮料不能改成酒类
    public final void setSwitchDisable(boolean disable) {
        // A disabled switch ignores taps and is drawn at half opacity; enabling restores full
        // opacity.
        switchView.setClickable(!disable);
        switchView.setAlpha(disable ? 0.5f : 1.0f);
    }

    public final String getTitle() {
        return titleLabel.getText();
    }

    /**
     * Writes to the value label on the right, not to the title.
     */
    public final void setText(String text) {
        valueLabel.setText(text);
    }
}
