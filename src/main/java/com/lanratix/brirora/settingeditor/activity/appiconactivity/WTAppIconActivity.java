/*
 * Builds a gray settings page that shows one vertical list of premium entries below the toolbar.
 * onPreInit sets the immersive mode and page color before any content exists. onContentReady then
 * sets up the toolbar and adds the list, with a PremiumAdapter, to the base activity's
 * contentLayout.
 */
package com.lanratix.brirora.settingeditor.activity.appiconactivity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.ui.premium.PremiumAdapter;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;

public class WTAppIconActivity extends BaseActivity {
    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        // 设置标题栏
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_appearance_title4));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        RecyclerView recyclerView = new RecyclerView(this, null);
        LinearLayout.LayoutParams recyclerView2Params = new DpLinearLayoutParams(
                false, true);
        // The top margin equals the toolbar height, so the first row starts below the toolbar
        // instead of behind it. The 16 dp side margins keep the rows off the screen edges.
        recyclerView2Params.topMargin = getToolbarHeight();
        recyclerView2Params.leftMargin = ScreenUtils.dpToPx(16);
        recyclerView2Params.rightMargin = ScreenUtils.dpToPx(16);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off on this list, so it does not pass its scroll gestures on
        // to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new PremiumAdapter());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        contentLayout.addView(recyclerView, recyclerView2Params);
    }
}
