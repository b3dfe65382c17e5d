/*
 * Holds the home activity for callbacks. onGuideFinished removes the guide overlay, persists the
 * guide flag and then reloads the home page, greeting and widgets.
 */
package app.home.callbacks;

import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;

// 首页与引导页持有的首页 Activity
public final class ActivityHolder {
    public final WTHomeActivity activity;

    public ActivityHolder(WTHomeActivity activity) {
        this.activity = activity;
    }

    // 引导走完：移除引导页，记下已引导
    public final void onGuideFinished() {
        WTHomeActivity activity = this.activity;
        // Does nothing if the guide was never built or is already detached, so a second call is
        // harmless.
        if ((null == activity.guideView) || (null == activity.guideView.getParent())) {
            return;
        }
        activity.rootLayout.removeView(activity.guideView);
        activity.showGuide = false;
        // Immersive mode is applied only when the bottom bar is on the home tab.
        activity.setImmersiveModeIfNeeded(WTHomeBottomView.WTHomeType.WTHomeTypeHome == activity.bottomView.getHomeType());
        WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
        activity.getHomePage().refreshData(false);
        activity.getHomePage().updateGreeting();
        activity.updateWidgets();
    }
}
