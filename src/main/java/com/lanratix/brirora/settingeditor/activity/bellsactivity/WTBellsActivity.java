/*
 * Builds the bells settings page on a gray background. A scroll view below the toolbar holds one
 * vertical column, with a rounded system-mode row at the top and a card-style list fed by
 * MelroRenAdapter below it. onPreInit chooses the page style, and onContentReady creates the views
 * in order. The public fields keep the scroll view, the column and the system-mode row reachable
 * after setup.
 */
package com.lanratix.brirora.settingeditor.activity.bellsactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import melroren.MelroRen;
import melroren.MelroRenAdapter;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public class WTBellsActivity extends BaseActivity {
    public NestedScrollView scrollView;
    public WTLinearLayout contentLayout3;

    public MelroRen systemModeItem;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        // 设置标题栏
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_reminder_title7));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        // 创建可滚动内容区域
        scrollView = new NestedScrollView(this, null);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        RelativeLayout.LayoutParams scrollViewParams = new DpRelativeLayoutParams(
                false, false);
        // The scroll area starts 44 dp (converted by dpToPx) plus the status bar height from the
        // top of the page. That leaves room for the toolbar drawn above it, which is why the
        // margin is built from the status bar height rather than a fixed value.
        scrollViewParams.topMargin = ScreenUtils.dpToPx(44) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(scrollView, scrollViewParams);

        contentLayout3 = new WTLinearLayout(this);
        contentLayout3.setOrientation(LinearLayout.VERTICAL);

        // 初始化滚动内容区域
        scrollView.addView(contentLayout3, new DpLinearLayoutParams(false, true));

        // 系统模式设置
        systemModeItem = new MelroRen(this);
        systemModeItem.setTitle(getString(R.string.system_mode));
        systemModeItem.setRadius(10f);
        systemModeItem.setElevation(0.5f);
        LinearLayout.LayoutParams systemModeItemParams = new DpLinearLayoutParams(
                false, 44);
        // The 20 dp top margin and 16 dp side margins match the list below, so the row and the
        // list line up as two cards of the same width.
        systemModeItemParams.topMargin = ScreenUtils.dpToPx(20);
        systemModeItemParams.leftMargin = ScreenUtils.dpToPx(16);
        systemModeItemParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout3.addView(systemModeItem, systemModeItemParams);

        // 铃声列表
        RecyclerView recyclerView = new RecyclerView(this, null);
        // The rounded outline, the bg_item background and the 0.5 elevation give the list the same
        // card look as the system-mode row above it, which also uses radius 10 and elevation 0.5.
        ScreenUtils.setRoundedOutline(recyclerView, 10);
        recyclerView.setElevation(0.5f);
        recyclerView.setBackgroundColor(getColor(R.color.bg_item));
        LinearLayout.LayoutParams recyclerViewParams = new DpLinearLayoutParams(
                false, true);
        recyclerViewParams.topMargin = ScreenUtils.dpToPx(20);
        recyclerViewParams.bottomMargin = ScreenUtils.dpToPx(20);
        recyclerViewParams.leftMargin = ScreenUtils.dpToPx(16);
        recyclerViewParams.rightMargin = ScreenUtils.dpToPx(16);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not scroll on its own. The outer
        // NestedScrollView moves it together with the system-mode row as one page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new MelroRenAdapter());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        contentLayout3.addView(recyclerView, recyclerViewParams);
    }
}
