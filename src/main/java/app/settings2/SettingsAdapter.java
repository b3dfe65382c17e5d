/*
 * Builds the settings screen list from a RecyclerView adapter whose items mix Integer markers with
 * setting group enums. getItemViewType turns an Integer into its own value and anything else into
 * 1. onCreateViewHolder builds one of three view trees from that type: 0 is a profile header with
 * goal and clock cells, a payment banner and a timed offer; 2 is a version footer; any other value
 * is a titled group with its own nested list. onBindViewHolder then fills each holder from items
 * and hands the shared listener to the header and to each group. items and listener are read on
 * every bind, so set them before refresh() triggers a rebind.
 */
package app.settings2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.brirora.callbacks.ActionRunnable;
import app.clicks.ClickDispatcher;
import app.dispatch.MultiTypeCallback;
import app.hint.CountdownHintLayout;
import app.settings.SettingsActionHandler;
import app.timer.PeriodicTimer;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.panel.SummaryPanel;
import app.widget.NumberUnitView;
import app.widget.TextLabelView;
import card.TextCardView;
import app.ui.switcher.ClickHandler;
import decoration.ItemSpacingDecoration;
import iap.DiscountManager;
import profilegender.GenderCell;
import remind.IconTextView;
import remind.PlainThumbnailView;
import image.RoundImageView;
import ui.settings.MelroRen;
import ui.stats.StatsCardLayout;

import java.util.ArrayList;
import java.util.Date;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the header tree built for view type 0 so onBindViewHolder can reach its CountdownView
     * directly.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final CountdownView container;

        public HeaderViewHolder(final CountdownView view) {
            super(view);
            this.container = view;
        }
    }

    /**
     * Keeps the group view built for any view type other than 0 and 2; it is filled from a
     * WTSettingGroupType item on bind.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final SettingGroupView groupView;

        public GroupViewHolder(final SettingGroupView view) {
            super(view);
            this.groupView = view;
        }
    }

    /**
     * Holder for view type 2. Its text is fixed when the view is created, so binding does nothing
     * for it.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final View view) {
            super(view);
        }
    }

    /**
     * Mixed list of Integer view-type markers and WTSettingGroupType values; list index i is
     * adapter position i.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Handler passed to the header and to every group on each bind. A null value is passed on
     * unchanged.
     */
    public SettingsActionHandler listener;

    /**
     * Rebinds every row, since no position-level change notifications are sent anywhere in this
     * adapter.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // An Integer item is its own view type; anything else gives 1. Example: items [0, groupA,
        // groupB, 2] give types 0, 1, 1, 2, which create header, group, group and footer.
        final Object item = this.items.get(position);
        return (item instanceof Integer) ? (Integer)this.items.get(position) : 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            CountdownView countdownView = ((HeaderViewHolder)holder).container;
            // The listener is assigned before refreshLayout so the refreshed header already holds
            // the current handler.
            countdownView.listener = this.listener;
            countdownView.refreshLayout();
        } else {
            // Footer rows carry no per-position data, so there is nothing to bind.
            if (holder instanceof FooterViewHolder) {
                return;
            }

            final SettingGroupView settingGroupView = ((GroupViewHolder)holder).groupView;
            // Any holder that is neither header nor footer is a group. The cast holds because only
            // non-Integer items get type 1 and so reach this branch.
            final WTEnumUtils.WTSettingGroupType groupType = (WTEnumUtils.WTSettingGroupType) SettingsAdapter.this.items.get(position);
            settingGroupView.setSettingGroupType(groupType);
            settingGroupView.setSettingListener(this.listener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Medium font shared by the stat captions, the activity value and the group titles.
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedMedium;

        Context context;
        // Type 0 builds the whole header tree at once; later binds only refresh it.
        if (viewType == 0) {

            context = parent.getContext();
            CountdownView countdownView = new CountdownView(context);
            countdownView.setOrientation(1);
            countdownView.setLayoutParams(new DpRelativeLayoutParams(false, true));

            //用户信息
            SummaryPanel summaryPanel = new SummaryPanel(countdownView.getContext());
            summaryPanel.setOrientation(1);

            //背景层和头部背景
            RoundedRelativeLayout headerContainer = new RoundedRelativeLayout(summaryPanel.getContext());
            headerContainer.setBackgroundColor(summaryPanel.getContext().getColor(R.color.bg_item));
            // The band height is 228dp plus the device status bar height, so the fixed content
            // keeps the same room below the status bar on every device.
            int headerHeight = ScreenUtils.dpToPx(228.0F) + ScreenUtils.getStatusBarHeight(summaryPanel.getContext());
            // Full width with the computed pixel height, followed by a 20dp gap before the stats
            // card.
            LinearLayout.LayoutParams headerContainerParams = new DpLinearLayoutParams(-1, headerHeight, 0);
            headerContainerParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
            summaryPanel.addView(headerContainer, headerContainerParams);

            //头部底部分割线
            View statusBgView = new RoundedRelativeLayout(summaryPanel.getContext());
            statusBgView.setBackgroundColor(summaryPanel.getContext().getColor(R.color.system_line));
            RelativeLayout.LayoutParams statusLParams = new DpRelativeLayoutParams(-1, 1, 0);
            statusLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            headerContainer.addView(statusBgView, statusLParams);

            //用户名称
            TextLabelView userNameTexLabel = new TextLabelView(summaryPanel.getContext(), 0);
            // The name label is stored on summaryPanel.header so the panel can reach it later. Its
            // text is read once from the profile singleton here.
            summaryPanel.header = userNameTexLabel;
            summaryPanel.header.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 28);
            summaryPanel.header.setTextColor(summaryPanel.getContext().getColor(R.color.text_b1));
            summaryPanel.header.setAlignment(4);
            summaryPanel.header.setText(WTProfileData.getInstance().name);
            RelativeLayout.LayoutParams userNameTexLabelParams = new DpRelativeLayoutParams(false, 40);
            userNameTexLabelParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
            // Pinned to the band bottom with a 20dp margin. The avatar uses a 72dp bottom margin,
            // so it sits above this 40-high label.
            userNameTexLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            userNameTexLabelParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            userNameTexLabelParams.rightMargin = ScreenUtils.dpToPx(16.0F);
            headerContainer.addView(summaryPanel.header, userNameTexLabelParams);

            //用户头像
            RoundedRelativeLayout avatarView = new RoundedRelativeLayout(summaryPanel.getContext());
            // An 86 by 86 frame holding the avatar image and, in its top-right corner, the
            // membership badge.
            RelativeLayout.LayoutParams avatarViewParams = new DpRelativeLayoutParams(86, 86);
            avatarViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            avatarViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            avatarViewParams.bottomMargin = ScreenUtils.dpToPx(72.0F);
            headerContainer.addView(avatarView,avatarViewParams);

            RoundImageView userAvatarView = new RoundImageView(summaryPanel.getContext(), 0);
            summaryPanel.leftChart = userAvatarView;
            // The avatar bitmap is read from the profile once, when the holder is created.
            summaryPanel.leftChart.setBitmap(WTProfileData.getInstance().getAvatarBitmap());
            summaryPanel.leftChart.setRadius(0.0F);
            DpRelativeLayoutParams userAvatarViewParams = new DpRelativeLayoutParams(86, 86);
            avatarView.addView(summaryPanel.leftChart, userAvatarViewParams);

            //会员标识
            RoundImageView userStatusView = new RoundImageView(summaryPanel.getContext(), 0);
            summaryPanel.rightChart = userStatusView;
            summaryPanel.rightChart.setImageResource(R.drawable.setting_img_unvip);
            // The badge has its own SharedClickListener with code 11, separate from the code 7
            // handler set on the whole panel further down.
            summaryPanel.rightChart.setOnClickListener(new SharedClickListener(summaryPanel, 11));
            RelativeLayout.LayoutParams userStatusViewParams = new DpRelativeLayoutParams(24, 24);
            userStatusViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            avatarView.addView(summaryPanel.rightChart, userStatusViewParams);

            //用户身体指标和属性看板
            StatsCardLayout footerAppCardLayout = new StatsCardLayout(summaryPanel.getContext());
            footerAppCardLayout.setOrientation(0);
            //性别视图
            GenderCell genderCell = new GenderCell(footerAppCardLayout.getContext());

            IconTextView genSubHeader = new IconTextView(genderCell.getContext(), false);
            genSubHeader.setFont(font, 15);
            genSubHeader.setTextColor(genderCell.getContext().getColor(R.color.text_b1));
            genSubHeader.setText(genderCell.getContext().getString(R.string.gender));
            genSubHeader.setImageResource(R.drawable.setting_img_sex);
            genSubHeader.updateMargins(4,4 ,2);
            genSubHeader.setImageSize(24,24);
            RelativeLayout.LayoutParams genSubHeaderLayoutParams = new DpRelativeLayoutParams(true, 32);
            genSubHeaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            genSubHeaderLayoutParams.topMargin = ScreenUtils.dpToPx(8.0F);
            genderCell.addView(genSubHeader, genSubHeaderLayoutParams);
            NumberUnitView genderLabel = new NumberUnitView(genderCell.getContext());
            genderCell.genderLabel = genderLabel;
            genderCell.genderLabel.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 28);
            genderCell.genderLabel.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 15);
            genderLabel = genderCell.genderLabel;
            int textColor = genderCell.getContext().getColor(R.color.text_b1);
            int secondaryTextColor = genderCell.getContext().getColor(R.color.text_b2);
            // The number and unit colors are written straight to fields, primary for the number
            // and secondary for the unit, before the label is attached.
            genderLabel.numberColor = textColor;
            genderLabel.unitColor = secondaryTextColor;
            genderCell.genderLabel.setAlignment(4);
            RelativeLayout.LayoutParams genGender = new DpRelativeLayoutParams(false, 40);
            genGender.leftMargin = ScreenUtils.dpToPx(10.0F);
            genGender.rightMargin = ScreenUtils.dpToPx(10.0F);
            genGender.topMargin = ScreenUtils.dpToPx(37.0F);
            genderCell.addView(genderCell.genderLabel, genGender);
            // Called only after genderLabel is assigned, styled and attached, so the gender text
            // lands on the finished label.
            genderCell.refreshGenderLabel();
            footerAppCardLayout.headerView = genderCell;
            LinearLayout.LayoutParams genderCellParams = new DpLinearLayoutParams(false);
            genderCellParams.weight = 1.0F;
            footerAppCardLayout.addView(footerAppCardLayout.headerView, genderCellParams);

            //体重视图
            app.profile.FooterView weightCell = new app.profile.FooterView(footerAppCardLayout.getContext());
            IconTextView subHeader = new IconTextView(weightCell.getContext(), false);
            subHeader.setFont(font, 15);
            subHeader.setTextColor(weightCell.getContext().getColor(R.color.text_b1));
            subHeader.setText(weightCell.getContext().getString(R.string.weight));
            subHeader.setImageResource(R.drawable.setting_img_weight);
            subHeader.updateMargins(4,4 ,2);
            subHeader.setImageSize(24,24);
            RelativeLayout.LayoutParams subHeaderLayoutParams = new DpRelativeLayoutParams(true, 32);
            subHeaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            subHeaderLayoutParams.topMargin = ScreenUtils.dpToPx(8.0F);
            weightCell.addView(subHeader, subHeaderLayoutParams);
            NumberUnitView weightLabel = new NumberUnitView(weightCell.getContext());
            weightCell.weightLabel = weightLabel;
            weightCell.weightLabel.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 28);
            weightCell.weightLabel.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 15);
            weightLabel = weightCell.weightLabel;
            textColor = weightCell.getContext().getColor(R.color.text_b1);
            secondaryTextColor = weightCell.getContext().getColor(R.color.text_b2);
            weightLabel.numberColor = textColor;
            weightLabel.unitColor = secondaryTextColor;
            weightCell.weightLabel.setAlignment(4);
            // The weight label starts at 60 with unit kg. refresh() runs after it is attached and
            // may replace these values.
            weightCell.weightLabel.setNumber(60f);
            weightCell.weightLabel.setUnitString("kg");
            RelativeLayout.LayoutParams weightLabelParams = new DpRelativeLayoutParams(false, 40);
            weightLabelParams.leftMargin = ScreenUtils.dpToPx(10.0F);
            weightLabelParams.rightMargin = ScreenUtils.dpToPx(10.0F);
            weightLabelParams.topMargin = ScreenUtils.dpToPx(37.0F);
            weightCell.addView(weightCell.weightLabel, weightLabelParams);
            weightCell.refresh();
            footerAppCardLayout.footerView = weightCell;
            LinearLayout.LayoutParams weightCellParams = new DpLinearLayoutParams(false);
            weightCellParams.weight = 1.0F;
            footerAppCardLayout.addView(footerAppCardLayout.footerView, weightCellParams);

            //活动视图
            TextCardView textCardView = new TextCardView(footerAppCardLayout.getContext());
            IconTextView cardSubHeader = new IconTextView(textCardView.getContext(), false);
            cardSubHeader.setFont(font, 15);
            cardSubHeader.setTextColor(textCardView.getContext().getColor(R.color.text_b1));
            cardSubHeader.setText(textCardView.getContext().getString(R.string.activity));
            cardSubHeader.setImageResource(R.drawable.setting_img_exercise);
            cardSubHeader.updateMargins(4,4 ,2);
            cardSubHeader.setImageSize(24,24);
            RelativeLayout.LayoutParams cardSubHeaderLayoutParams = new DpRelativeLayoutParams(true, 32);
            cardSubHeaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cardSubHeaderLayoutParams.topMargin = ScreenUtils.dpToPx(8.0F);
            textCardView.addView(cardSubHeader, cardSubHeaderLayoutParams);
            TextLabelView activityLabel = new TextLabelView(textCardView.getContext(), 0);
            textCardView.textView = activityLabel;
            textCardView.textView.setFontSize(font, 28);
            textCardView.textView.setTextColor(textCardView.getContext().getColor(R.color.text_b1));
            textCardView.textView.setAlignment(4);
            RelativeLayout.LayoutParams activityLabelParams = new DpRelativeLayoutParams(false, 40);
            activityLabelParams.leftMargin = ScreenUtils.dpToPx(10.0F);
            activityLabelParams.rightMargin = ScreenUtils.dpToPx(10.0F);
            activityLabelParams.topMargin = ScreenUtils.dpToPx(37.0F);
            textCardView.addView(textCardView.textView, activityLabelParams);
            // The activity value is the display name for the profile's exerciseType, read once at
            // creation.
            textCardView.textView.setText(AppUtils.getExerciseLevelName(WTProfileData.getInstance().exerciseType));
            footerAppCardLayout.chartView = textCardView;
            LinearLayout.LayoutParams activityCellParams = new DpLinearLayoutParams(false);
            activityCellParams.weight = 1.0F;
            footerAppCardLayout.addView(footerAppCardLayout.chartView, activityCellParams);

            summaryPanel.footer = footerAppCardLayout;
            // The stats card gets a radius of 10, a small elevation and the item background, and
            // is inset 16dp on both sides at 88 high.
            footerAppCardLayout.setRadius(10.0F);
            summaryPanel.footer.setElevation(0.5F);
            summaryPanel.footer.setBackgroundColor(summaryPanel.getContext().getColor(R.color.bg_item));
            LinearLayout.LayoutParams statsCardParams = new DpLinearLayoutParams(false, 88);
            statsCardParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            statsCardParams.rightMargin = ScreenUtils.dpToPx(16.0F);
            summaryPanel.addView(summaryPanel.footer, statsCardParams);

            // Taps on the panel outside the badge go to a ClickHandler with code 7.
            summaryPanel.setOnClickListener(new ClickHandler(summaryPanel, 7));
            // The badge image is chosen from pro status at creation, replacing the unvip image set
            // above for pro users.
            if (WTIAPManager.isProUser()) {
                summaryPanel.rightChart.setImageResource(R.drawable.setting_img_vip);
            } else {
                summaryPanel.rightChart.setImageResource(R.drawable.setting_img_unvip);
            }

            // The finished panel becomes the first child of the header, above the goal, clock and
            // payment rows.
            countdownView.summaryPanel = summaryPanel;
            LinearLayout.LayoutParams cellParams = new DpLinearLayoutParams(false, true);
            countdownView.addView(countdownView.summaryPanel, cellParams);

            //今天的喝水目标
            MelroRen todayGoalCell = new MelroRen(countdownView.getContext());
            countdownView.todayGoalCell = todayGoalCell;
            // The today-goal cell hides its divider. Its taps go to ActionClickListener type 0,
            // which forwards WTSettingTypeTodayGoal to the header's listener.
            countdownView.todayGoalCell.setSettingType(WTEnumUtils.WTSettingType.WTSettingTypeTodayGoal);
            countdownView.todayGoalCell.dividerView.setHidden(true);
            countdownView.todayGoalCell.setBackgroundColor(countdownView.getContext().getColor(R.color.bg_item));
            countdownView.todayGoalCell.setRadius(10F);
            countdownView.todayGoalCell.setElevation(0.5F);
            countdownView.todayGoalCell.setOnClickListener(new ActionClickListener(countdownView, 0));
            cellParams = new DpLinearLayoutParams(false, 44);
            cellParams.topMargin = ScreenUtils.dpToPx(20.0F);
            cellParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            cellParams.rightMargin = ScreenUtils.dpToPx(16.0F);
            countdownView.addView(countdownView.todayGoalCell, cellParams);

            //提醒视图
            MelroRen clockCell = new MelroRen(countdownView.getContext());
            countdownView.clockCell = clockCell;
            // The clock cell is styled the same as the goal cell, but its taps go to a
            // ClickDispatcher with code 12.
            countdownView.clockCell.setSettingType(WTEnumUtils.WTSettingType.WTSettingTypeClock);
            countdownView.clockCell.dividerView.setHidden(true);
            countdownView.clockCell.setBackgroundColor(countdownView.getContext().getColor(R.color.bg_item));
            countdownView.clockCell.setRadius(10F);
            countdownView.clockCell.setElevation(0.5F);
            countdownView.clockCell.setOnClickListener(new ClickDispatcher(countdownView, 12));
            cellParams = new DpLinearLayoutParams(false, 44);
            cellParams.topMargin = ScreenUtils.dpToPx(20.0F);
            cellParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            cellParams.rightMargin = ScreenUtils.dpToPx(16.0F);
            countdownView.addView(countdownView.clockCell, cellParams);

            //付费入口
            PlainThumbnailView paymentView = new PlainThumbnailView(countdownView.getContext(), 0);
            countdownView.paymentView = paymentView;
            countdownView.paymentView.setImageResource(R.drawable.setting_btn_payment_390);
            countdownView.paymentView.setOnClickListener(new SharedClickListener(countdownView, 10));
            // The banner is hidden for pro users when the view is created.
            countdownView.paymentView.setHidden(WTIAPManager.isProUser());

            int paymentViewWidth = ScreenUtils.getScreenWidth(countdownView.getContext());
            int paymentViewPadding = ScreenUtils.dpToPx(32F);
            // The banner spans the screen width minus 32dp, which matches the 16dp side insets of
            // the other rows.
            paymentViewWidth -= paymentViewPadding;
            // 宽高比 358:64
            int paymentViewHeight = (int)(paymentViewWidth * 0.1787709497206704);
            // On tablets a fixed 358 by 64 dp size replaces the screen-based size, so the banner
            // does not grow with wide screens.
            if (ScreenUtils.isTablet(countdownView.getContext())) {
                paymentViewWidth = ScreenUtils.dpToPx(358F);
                paymentViewHeight = ScreenUtils.dpToPx(64F);
            }

            cellParams = new DpLinearLayoutParams(paymentViewWidth, paymentViewHeight, 0);
            cellParams.topMargin = ScreenUtils.dpToPx(20.0F);
            cellParams.gravity = Gravity.CENTER_HORIZONTAL;
            countdownView.addView(countdownView.paymentView, cellParams);

            //限时优惠
            final CountdownHintLayout offerLayout = new CountdownHintLayout(countdownView.getContext());
            offerLayout.setBackgroundColor(offerLayout.getContext().getColor(R.color.system_primary));
            offerLayout.setRadius(10F);
            final TextLabelView getVipLabel = new TextLabelView(offerLayout.getContext(), 12);
            getVipLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedBold, 15);
            getVipLabel.setTextColor(offerLayout.getContext().getColor(R.color.system_primary));
            getVipLabel.setBackgroundColor(offerLayout.getContext().getColor(R.color.payment_w1));
            getVipLabel.setText(offerLayout.getContext().getString(R.string.get_now));
            // This id lets proLabel and the badge wrapper place themselves left of the button. The
            // id must stay unique within offerLayout.
            getVipLabel.setId(R.id.right_view_id);
            getVipLabel.setRadius(0.0F);
            RelativeLayout.LayoutParams getVipLabelParams = new DpRelativeLayoutParams(true, 38);
            getVipLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            getVipLabelParams.rightMargin = ScreenUtils.dpToPx(16.0F);
            getVipLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            getVipLabel.setFitContent(true);
            offerLayout.addView(getVipLabel, getVipLabelParams);
            final TextLabelView proLabel = new TextLabelView(offerLayout.getContext(), 0);
            proLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedHeavy, 18);
            proLabel.setTextColor(offerLayout.getContext().getColor(R.color.payment_w1));
            // The title is the app name followed by " Pro", in 18-size heavy text 11dp from the
            // top.
            proLabel.setText(offerLayout.getContext().getString(R.string.app_name) + " Pro");
            RelativeLayout.LayoutParams proLabelParams = new DpRelativeLayoutParams(true, 21);
            proLabelParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            proLabelParams.topMargin = ScreenUtils.dpToPx(11.0F);
            proLabelParams.rightMargin = ScreenUtils.dpToPx(6.0F);
            proLabelParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
            offerLayout.addView(proLabel, proLabelParams);
            // A wrapper below the title row, 34dp from the top and left of the button. It holds
            // the countdown badge and the special offer text, aligned left with gravity 3.
            RoundedRelativeLayout ll = new RoundedRelativeLayout(offerLayout.getContext());
            ll.setGravity(3);
            proLabelParams = new DpRelativeLayoutParams();
            proLabelParams.leftMargin = ScreenUtils.dpToPx(16.0F);
            proLabelParams.topMargin = ScreenUtils.dpToPx(34.0F);
            proLabelParams.rightMargin = ScreenUtils.dpToPx(6.0F);
            proLabelParams.bottomMargin = ScreenUtils.dpToPx(11.0F);
            proLabelParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
            offerLayout.addView(ll, proLabelParams);
            TextLabelView offerLabel = new TextLabelView(offerLayout.getContext(), 4);
            offerLayout.hintView = offerLabel;
            offerLayout.hintView.setFontAndSize(WTTypefaceUtils.Font.RoundedBold, 12);
            offerLayout.hintView.setTextColor(offerLayout.getContext().getColor(R.color.payment_w1));
            offerLayout.hintView.setBackgroundColor(offerLayout.getContext().getColor(R.color.system_orange));
            // This id lets specialOffer sit directly to the left of the countdown badge inside the
            // wrapper.
            offerLayout.hintView.setId(R.id.iap_countdown_textview_id);
            offerLayout.hintView.setRadius(4.0F);
            RelativeLayout.LayoutParams hintViewParams = new DpRelativeLayoutParams(true, 16);
            hintViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hintViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            hintViewParams.leftMargin = ScreenUtils.dpToPx(8.0F);
            offerLayout.hintView.setFitContent(true);
            ll.addView(offerLayout.hintView, hintViewParams);
            TextLabelView specialOffer = new TextLabelView(offerLayout.getContext(), 0);
            specialOffer.setFontAndSize(WTTypefaceUtils.Font.RoundedBold, 15);
            specialOffer.setTextColor(offerLayout.getContext().getColor(R.color.payment_w1));
            specialOffer.setText(offerLayout.getContext().getString(R.string.sepcial_offer));
            RelativeLayout.LayoutParams specialOfferParams = new DpRelativeLayoutParams(true, 21);
            specialOfferParams.addRule(RelativeLayout.LEFT_OF, R.id.iap_countdown_textview_id);
            specialOfferParams.addRule(RelativeLayout.CENTER_VERTICAL);
            specialOffer.setFitContent(true);
            ll.addView(specialOffer, specialOfferParams);
            // Sets the badge's visibility once the badge and its label exist.
            offerLayout.updateHintVisibility();
            // A PeriodicTimer ticking every 500 ms, whose listener is a MultiTypeCallback bound to
            // offerLayout with code 22.
            PeriodicTimer timer = new PeriodicTimer(500L);
            offerLayout.timer = timer;
            timer.listener = new MultiTypeCallback(offerLayout, 22);
            countdownView.offerView = offerLayout;
            // Offer taps use ActionClickListener type 1, which falls into the paywall branch. The
            // helper is an ActionRunnable bound to the header with code 13.
            offerLayout.setOnClickListener(new ActionClickListener(countdownView, 1));
            offerLayout.helper = new ActionRunnable(countdownView, 13);
            proLabelParams = new DpRelativeLayoutParams();
            countdownView.paymentView.addView(offerLayout, proLabelParams);
            // Hidden when the remaining discount seconds are zero or below. Only a visible offer
            // updates its hint visibility again.
            countdownView.offerView.setHidden(DiscountManager.remainingDiscountSeconds() <= 0);
            if (!countdownView.offerView.getHidden()) {
                countdownView.offerView.updateHintVisibility();
            }

            // The combined state is refreshed first. The goal cell text is then set from the
            // profile's drinkTargetFloat through formatAmount.
            countdownView.refreshState();
            countdownView.todayGoalCell.setText(WTAppOneDrinkData.formatAmount(WTProfileData.getInstance().drinkTargetFloat, true));
            return new SettingsAdapter.HeaderViewHolder(countdownView);
        } else {
            // Type 2 builds the footer text once, at creation.
            if (2 == viewType) {
                //版本与版权信息
                context = parent.getContext();
                FooterView footerView = new FooterView(context);
                footerView.setLayoutParams(new DpRelativeLayoutParams(false, true));
                TextLabelView genSubHeader = new TextLabelView(footerView.getContext(), 0);
                WTTypefaceUtils.Font regularFont = WTTypefaceUtils.Font.RoundedRegular;
                genSubHeader.setFontSize(regularFont, 13);
                genSubHeader.setTextColor(footerView.getContext().getColor(R.color.text_b2));
                genSubHeader.setMaxLines(0);
                genSubHeader.setAlignment(4);
                // The year comes from the current date, formatted as yyyy when the footer holder
                // is created.
                String copyright = String.format("Copyright \u00a9 %s Sample Studio", DateUtils.formatDate(new Date(), "yyyy"));
                StringBuilder versionBuilder = new StringBuilder().append(footerView.getContext().getString(R.string.app_name)).append(" v");
                Context packageContext = footerView.getContext();
                PackageManager packageManager = packageContext.getPackageManager();
                String versionName = "";

                // Any lookup failure leaves versionName empty, so the first line ends in " v" with
                // no number after it.
                try {
                    versionName = packageManager.getPackageInfo(packageContext.getPackageName(), 0).versionName;
                } catch (Exception ignored) {
                    // 获取不到版本号时保持为空
                }

                String footerText = versionBuilder.append(versionName).append("\n").append(copyright).toString();
                String displayText = footerText;
                // Only when the app language is Chinese, a blank line and a registration line are
                // appended.
                if (WTLanguageUtils.instance.isChinese()) {
                    displayText = footerText + "\n\n粤ICP备0000000000号-1A";
                }

                genSubHeader.setText(displayText);
                RelativeLayout.LayoutParams footerTextParams = new DpRelativeLayoutParams(false, true);
                footerTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                footerView.addView(genSubHeader, footerTextParams);
                return new SettingsAdapter.FooterViewHolder(footerView);
            } else {

                //设置分组
                context = parent.getContext();
                SettingGroupView settingGroupView = new SettingGroupView(context);
                settingGroupView.setLayoutParams(new DpRelativeLayoutParams(false, true));
                TextLabelView settingGroupTitle = new TextLabelView(settingGroupView.getContext(), 0);
                settingGroupView.titleView = settingGroupTitle;
                settingGroupView.titleView.setFontSize(font, 22);
                settingGroupView.titleView.setTextColor(settingGroupView.getContext().getColor(R.color.text_b1));
                RelativeLayout.LayoutParams settingGroupTitleParams = new DpRelativeLayoutParams(false, 48);
                settingGroupTitleParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                settingGroupTitleParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                settingGroupView.addView(settingGroupView.titleView, settingGroupTitleParams);
                // The nested row list starts 48dp down, below the 48-high title, and has a rounded
                // outline of radius 10 and a small elevation.
                settingGroupView.recyclerView = new RecyclerView(settingGroupView.getContext(),null);
                ScreenUtils.setRoundedOutline(settingGroupView.recyclerView, 10F);
                settingGroupView.recyclerView.setElevation(0.5F);
                settingGroupView.recyclerView.setBackgroundColor(settingGroupView.getContext().getColor(R.color.bg_item));
                RelativeLayout.LayoutParams settingGroupItemsParams = new DpRelativeLayoutParams(false, true);
                settingGroupItemsParams.topMargin = ScreenUtils.dpToPx(48.0F);
                settingGroupItemsParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                settingGroupItemsParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                Context settingGroupItemsCtx = settingGroupView.getContext();
                // Vertical, not reversed, so rows keep the order in which the group adapter holds
                // them.
                LinearLayoutManager settingGroupItemsLayoutManager = new LinearLayoutManager(settingGroupItemsCtx, 1, false);
                settingGroupView.recyclerView.setLayoutManager(settingGroupItemsLayoutManager);
                settingGroupView.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Each group gets its own ui.settings.SettingsAdapter, which must exist before
                // setSettingGroupType or setSettingListener runs on bind.
                settingGroupView.adapter = new ui.settings.SettingsAdapter();
                settingGroupView.recyclerView.setAdapter(settingGroupView.adapter);
                settingGroupView.recyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
                settingGroupView.addView(settingGroupView.recyclerView, settingGroupItemsParams);
                return new SettingsAdapter.GroupViewHolder(settingGroupView);
            }

        }
    }

}
