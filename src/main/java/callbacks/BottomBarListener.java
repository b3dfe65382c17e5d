/*
 * Connects the home bottom bar to the home activity. On a tab change it shows only the matching
 * page among the activity's tabPages, builds the page through buildCurrentPage if it was never
 * created, and turns immersive mode on only for the Home tab. An add-drink request opens the add
 * panel with no preset record and passes the fast flag through.
 */
package callbacks;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;

// 底部标签切换：显示所选标签的页面，第一次选中时才创建
public final class BottomBarListener implements WTHomeBottomView.HomeBottomListener {
    public final WTHomeActivity activity;

    public BottomBarListener(WTHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHomeTypeChanged(WTHomeBottomView.WTHomeType homeType) {
        RoundedRelativeLayout[] pages = activity.tabPages;
        // The loop reads HOME_TYPES with the same i as tabPages, so the two arrays share
        // positions.
        int index = WTHomeBottomView.indexOf(homeType);
        for (int i = 0; i < pages.length; i++) {
            if (null != pages[i]) {
                if (i != index && !pages[i].getHidden()
                        && WTHomeBottomView.HOME_TYPES[i] == WTHomeBottomView.WTHomeType.WTHomeTypeNotification) {
                    // 离开提醒页时按新的设置重新安排提醒
                    WTRemindData.getInstance().updateNotificationAsync(activity);
                }
                pages[i].setHidden(i != index);
            }
        }
        // Pages are built lazily. A null slot means the tab was never opened, so it is built only
        // after the other pages are hidden.
        if (null == pages[index]) {
            activity.buildCurrentPage();
        }
        activity.setImmersiveModeIfNeeded(WTHomeBottomView.WTHomeType.WTHomeTypeHome == homeType);
    }

    @Override
    public final void onAddDrink(boolean fast) {
        activity.showAddDrinkPanel(null, fast);
    }
}
