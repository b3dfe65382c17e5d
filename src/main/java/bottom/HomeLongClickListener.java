/*
 * A long press on the bottom bar asks the bar's listener to add a drink in fast mode. The press is
 * consumed (returns true) only when the current tab is Home and a listener is set. Otherwise it
 * returns false, so normal long-click handling goes on.
 */
package bottom;

import android.view.View;

import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;

// 长按首页标签：直接打开数字键盘记录
public final class HomeLongClickListener implements View.OnLongClickListener {
    public final WTHomeBottomView bottomView;

    public HomeLongClickListener(WTHomeBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public final boolean onLongClick(View view) {
        WTHomeBottomView.HomeBottomListener listener = bottomView.listener;
        if (WTHomeBottomView.WTHomeType.WTHomeTypeHome != bottomView.getHomeType() || null == listener) {
            return false;
        }
        listener.onAddDrink(true);
        return true;
    }
}
