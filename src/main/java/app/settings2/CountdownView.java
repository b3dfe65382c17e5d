/*
 * Fills the settings header from the stored profile and the purchase state. refreshLayout copies
 * the name, avatar, gender label, exercise level and formatted drink target into the summary panel
 * and goal cell, then calls refreshState. refreshState can also run alone: it sets the membership
 * badge, hides the payment view for Pro users and shows the offer bar only while discount seconds
 * remain. The child views are public fields assigned from outside, and they must be set before
 * either refresh runs, or the calls throw NullPointerException.
 */
package app.settings2;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.hint.CountdownHintLayout;
import app.settings.SettingsActionHandler;
import app.ui.panel.SummaryPanel;
import iap.DiscountManager;
import remind.PlainThumbnailView;
import ui.settings.MelroRen;

// 设置页表头：用户信息看板、今日目标、打卡、付费入口和限时优惠倒计时
public final class CountdownView extends WTLinearLayout {
    public SettingsActionHandler listener;
    public SummaryPanel summaryPanel;
    public MelroRen todayGoalCell;
    public MelroRen clockCell;
    public PlainThumbnailView paymentView;
    public CountdownHintLayout offerView;

    public CountdownView(Context context) {
        super(context);
    }

    // 限时优惠条，倒计时结束时隐藏
    public CountdownHintLayout getCountdownBar() {
        return offerView;
    }

    // 重新读取资料和会员状态
    public final void refreshLayout() {
        WTProfileData profileData = WTProfileData.getInstance();
        summaryPanel.header.setText(profileData.name);
        summaryPanel.leftChart.setBitmap(WTProfileData.getAvatarBitmap());
        summaryPanel.footer.headerView.refreshGenderLabel();
        summaryPanel.footer.footerView.refresh();
        summaryPanel.footer.chartView.textView.setText(AppUtils.getExerciseLevelName(profileData.exerciseType));
        todayGoalCell.setText(WTAppOneDrinkData.formatAmount(profileData.drinkTargetFloat, true));
        refreshState();
    }

    public final void refreshState() {
        boolean pro = WTIAPManager.isProUser();
        summaryPanel.rightChart.setImageResource(pro ? R.drawable.setting_img_vip : R.drawable.setting_img_unvip);
        paymentView.setHidden(pro);
        // A remaining count of zero or less hides the bar. For example, 0 seconds left hides it
        // and 90 seconds left shows it.
        offerView.setHidden(DiscountManager.remainingDiscountSeconds() <= 0);
        // The hint update runs only when the bar has just been left visible.
        if (!offerView.getHidden()) {
            offerView.updateHintVisibility();
        }
    }
}
