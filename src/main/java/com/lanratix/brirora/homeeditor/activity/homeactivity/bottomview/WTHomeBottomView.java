/*
 * Bottom tab bar of the home screen with five tabs in HOME_TYPES order, and itemViews indexed the
 * same way. homeType holds the selected tab and starts at Home. selectIndex moves the selected
 * state from the old item view to the new one and reports the change to the listener. Tapping the
 * Home tab while it is already selected asks the listener to add a drink instead.
 */
package com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import homebottom.HomeBottomItem;

// 首页底部的五个标签
public final class WTHomeBottomView extends RoundedRelativeLayout {

    public enum WTHomeType {
        WTHomeTypeHome,
        WTHomeTypeHistory,
        WTHomeTypeNotification,
        WTHomeTypeAchievement,
        WTHomeTypeMine
    }

    // 标签从左到右的顺序，首页在中间
    public static final WTHomeType[] HOME_TYPES = {
            WTHomeType.WTHomeTypeHistory,
            WTHomeType.WTHomeTypeNotification,
            WTHomeType.WTHomeTypeHome,
            WTHomeType.WTHomeTypeAchievement,
            WTHomeType.WTHomeTypeMine
    };

    public interface HomeBottomListener {
        // 切换到另一个标签
        void onHomeTypeChanged(WTHomeType homeType);

        // 再次点击首页标签（加号）或长按首页标签
        void onAddDrink(boolean fast);
    }

    public HomeBottomItem[] itemViews;
    public WTHomeType homeType = WTHomeType.WTHomeTypeHome;
    public HomeBottomListener listener;

    public WTHomeBottomView(Context context) {
        super(context);
    }

    /**
     * Linear search over HOME_TYPES that gives the tab's position, or -1 when the type is not
     * listed. For example, Home gives 2 because it sits in the middle.
     */
    public static int indexOf(WTHomeType homeType) {
        for (int i = 0; i < HOME_TYPES.length; i++) {
            if (HOME_TYPES[i] == homeType) {
                return i;
            }
        }
        return -1;
    }

    public WTHomeType getHomeType() {
        return homeType;
    }

    /**
     * index must be 0..4, and itemViews must be filled in HOME_TYPES order. Reselecting any tab
     * other than Home changes nothing and notifies no one.
     */
    public void selectIndex(int index) {
        WTHomeType type = HOME_TYPES[index];
        if (type == homeType) {
            if (WTHomeType.WTHomeTypeHome == type && null != listener) {
                listener.onAddDrink(false);
            }
            return;
        }
        // Runs before homeType is reassigned, because indexOf(homeType) must still find the old
        // tab to clear its selection.
        itemViews[indexOf(homeType)].setSelected(false);
        itemViews[index].setSelected(true);
        homeType = type;
        if (null != listener) {
            listener.onHomeTypeChanged(type);
        }
    }
}
