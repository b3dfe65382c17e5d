/*
 * Builds a reminder-message settings screen in which a two-option selector in the toolbar switches
 * between a fixed system-default card and a custom panel that lists time periods above an add
 * button. The choice is read from and written to the pushMessageCustomMode flag on the
 * WTRemindData singleton through setRemindMode. That method touches both views, so the stored mode
 * is applied again at the end of onContentReady, once both exist. removeBannerIfPurchased keeps
 * the add button's badge in step with WTIAPManager, and finish dispatches RemindTypeUpdate when
 * the screen closes.
 */
package com.lanratix.brirora.settingeditor.activity.messageactivity;

import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import image.RoundImageView;
import modecard.ModeCardLayout;
import remind.IconTextView;
import reminder.ReminderEditView;
import reminder.ReminderListenerAdapter;
import reminder3.RemindAdapter;
import option.SegmentedOptionView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;

public class WTMessageActivity extends BaseActivity {
    /**
     * Card for the system mode, showing a check icon, a title and an explanation; setRemindMode
     * shows it only when the index equals DEFAULT_MODE.
     */
    public ModeCardLayout systemModeCard;
    /**
     * Custom-mode panel, shown for any other index; it also holds the adapter and addPeriodButton,
     * which other code reaches through it.
     */
    public ReminderEditView customPanel;

    /**
     * Selector index for system mode; the custom tab is index 1, which onContentReady writes as
     * DEFAULT_MODE + 1.
     */
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onPreInit() {
        this.setImmersiveModeIfNeeded(false);
        this.setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();

        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Makes the toolbar 96dp taller than the status bar so the selector, placed 54dp below the
        // status bar, fits inside it.
        params.height = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(96);

        this.setToolbarTitle(this.getString(R.string.setting_reminder_title8));
        this.setBackButtonText(this.getString(R.string.settings));
        this.showDivider();

        // Tab order fixes the index mapping: the first tab gives 0 (system), the second gives 1
        // (custom).
        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add(this.getString(R.string.system_mode));
        tabNames.add(this.getString(R.string.custom_mode));

        SegmentedOptionView modeSelector = new SegmentedOptionView(this, tabNames, true);
        DpRelativeLayoutParams selectorParams = new DpRelativeLayoutParams(false, 32);
        selectorParams.leftMargin = ScreenUtils.dpToPx(10.0f);
        selectorParams.rightMargin = ScreenUtils.dpToPx(10.0f);
        selectorParams.topMargin = ScreenUtils.dpToPx(54.0f) + ScreenUtils.getStatusBarHeight(this);
        toolbar.addView(modeSelector, selectorParams);

        // Each selector change passes its new index to setRemindMode, which both swaps the views
        // and stores the flag.
        modeSelector.callback = () -> setRemindMode(modeSelector.getOptionIndex());
        // Restores the saved choice on the selector; the matching view swap happens at the end of
        // this method, after both views exist.
        if (WTRemindData.getInstance().pushMessageCustomMode) {
            modeSelector.setOptionIndex(1);
        }

        systemModeCard = new ModeCardLayout(this);
        systemModeCard.setBackgroundColor(systemModeCard.getContext().getColor(R.color.bg_item));
        systemModeCard.setRadius(10.0f);

        RoundImageView checkIcon = new RoundImageView(systemModeCard.getContext(), 0);
        checkIcon.setImageResource(R.drawable.uni_btn_selecte_s);
        DpRelativeLayoutParams checkParams = new DpRelativeLayoutParams(20, 20);
        checkParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        checkParams.addRule(15);
        systemModeCard.addView(checkIcon, checkParams);

        TextLabelView titleLabel = new TextLabelView(systemModeCard.getContext(), 0);
        titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        titleLabel.setTextColor(systemModeCard.getContext().getColor(R.color.text_b1));
        titleLabel.setText(systemModeCard.getContext().getString(R.string.system_default));
        DpRelativeLayoutParams titleParams = new DpRelativeLayoutParams(false, 22);
        titleParams.topMargin = ScreenUtils.dpToPx(10.0f);
        titleParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        systemModeCard.addView(titleLabel, titleParams);

        TextLabelView messageLabel = new TextLabelView(systemModeCard.getContext(), 0);
        messageLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 15);
        messageLabel.setTextColor(systemModeCard.getContext().getColor(R.color.text_b2));
        messageLabel.setText(systemModeCard.getContext().getString(R.string.custom_message));
        messageLabel.setMaxLines(0);
        DpRelativeLayoutParams messageParams = new DpRelativeLayoutParams(false, true);
        messageParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        messageParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        messageParams.topMargin = ScreenUtils.dpToPx(32.0f);
        messageParams.bottomMargin = ScreenUtils.dpToPx(10.0f);
        systemModeCard.addView(messageLabel, messageParams);

        DpRelativeLayoutParams cardParams = new DpRelativeLayoutParams(false, true);
        // Places the card 20dp below the full toolbar height, which includes the added selector
        // area.
        cardParams.topMargin = ScreenUtils.dpToPx(20.0f) + this.getToolbarHeight();
        cardParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        cardParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        this.contentLayout.addView(systemModeCard, cardParams);

        // Custom panel hierarchy: a NestedScrollView holds a vertical list, and that list holds
        // the RecyclerView of periods followed by the add button.
        customPanel = new ReminderEditView(this);

        NestedScrollView scrollView = new NestedScrollView(customPanel.getContext(), null);
        scrollView.setOverScrollMode(0);
        customPanel.addView(scrollView, new DpRelativeLayoutParams());

        WTLinearLayout listLayout = new WTLinearLayout(customPanel.getContext());
        listLayout.setOrientation(1);
        scrollView.addView(listLayout, new DpLinearLayoutParams(false, true));

        RecyclerView recyclerView = new RecyclerView(customPanel.getContext(), null);
        DpLinearLayoutParams recyclerParams = new DpLinearLayoutParams(false, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(customPanel.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The outer NestedScrollView handles scrolling, so the periods and the add button below
        // them scroll together.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is stored on customPanel so the listener created below and the panel can
        // reach the same instance.
        recyclerView.setAdapter(customPanel.adapter = new RemindAdapter());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        listLayout.addView(recyclerView, recyclerParams);

        RemindAdapter adapter = customPanel.adapter;
        adapter.listener = new ReminderListenerAdapter(customPanel);
        // Fills the list from the time periods stored on the WTRemindData singleton.
        adapter.setGroups(WTRemindData.getInstance().getTimePeriods());

        RoundedRelativeLayout addButton = new RoundedRelativeLayout(customPanel.getContext());
        addButton.setOnClickListener(new SharedClickListener(customPanel, 27));
        addButton.setBackgroundColor(customPanel.getContext().getColor(R.color.bg_item));
        addButton.setRadius(10.0f);
        addButton.setElevation(0.1f);
        addButton.setContinuousClick(false);
        DpRelativeLayoutParams addButtonParams = new DpRelativeLayoutParams(false, 44);
        addButtonParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        addButtonParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        int bottomSpacing = ScreenUtils.dpToPx(20.0f);
        // Bottom margin is the navigation bar height plus 20dp, so the button stays clear of the
        // navigation bar; for example, a 48px bar at density 2 gives 48 + 40 = 88px.
        addButtonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(customPanel.getContext()) + bottomSpacing;
        listLayout.addView(addButton, addButtonParams);

        // Kept on customPanel so removeBannerIfPurchased can change its badge later.
        customPanel.addPeriodButton = new IconTextView(customPanel.getContext(), true);
        customPanel.addPeriodButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        customPanel.addPeriodButton.setTextColor(customPanel.getContext().getColor(R.color.system_primary));
        customPanel.addPeriodButton.setAlignment(4);
        customPanel.addPeriodButton.setText(customPanel.getContext().getString(R.string.add_time_period));
        customPanel.addPeriodButton.setImageSize(38, 20);
        customPanel.addPeriodButton.setImageResource(R.drawable.uni_img_pro);
        customPanel.addPeriodButton.updateMargins(10, 10, 4);
        DpRelativeLayoutParams labelParams = new DpRelativeLayoutParams(true, 44);
        labelParams.addRule(14);
        addButton.addView(customPanel.addPeriodButton, labelParams);
        customPanel.addPeriodButton.refreshTextStyle(true);

        // The "pro" badge is only shown to users without a purchase
        if (WTIAPManager.isPurchased()) {
            customPanel.addPeriodButton.setImageResource(-1);
        } else {
            customPanel.addPeriodButton.setImageResource(R.drawable.uni_img_pro);
        }

        // Starts hidden; only setRemindMode with a non-zero index makes it visible.
        customPanel.setHidden(true);
        DpRelativeLayoutParams panelParams = new DpRelativeLayoutParams();
        panelParams.topMargin = getToolbarHeight();
        this.contentLayout.addView(customPanel, panelParams);

        // Applies the stored custom mode now that both systemModeCard and customPanel exist.
        if (WTRemindData.getInstance().pushMessageCustomMode) {
            this.setRemindMode(WTMessageActivity.DEFAULT_MODE + 1);
        }
    }

    /**
     * Shows exactly one of the two views: index 0 shows the system card, and any other value shows
     * the custom panel and sets pushMessageCustomMode to true.
     */
    public final void setRemindMode(int remindMode) {
        this.systemModeCard.setHidden(remindMode != DEFAULT_MODE);
        this.customPanel.setHidden(remindMode == DEFAULT_MODE);
        WTRemindData.getInstance().pushMessageCustomMode = (remindMode != DEFAULT_MODE);
    }

    @Override
    public final void removeBannerIfPurchased() {
        super.removeBannerIfPurchased();
        ReminderEditView panel = this.customPanel;
        if (WTIAPManager.isPurchased()) {
            panel.addPeriodButton.setImageResource(-1);
        } else {
            panel.addPeriodButton.setImageResource(R.drawable.uni_img_pro);
        }
    }

    @Override
    public final void finish() {
        // Dispatched before super.finish with no payload, so listeners learn about the possibly
        // changed reminder type when the screen closes.
        WTBroadcast.instance.dispatch(WTBroadcast.Action.RemindTypeUpdate, null);
        super.finish();
    }
}
