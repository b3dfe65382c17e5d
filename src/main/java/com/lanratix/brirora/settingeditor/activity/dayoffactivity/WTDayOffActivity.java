/*
 * Shows a settings page holding one rounded, vertical list driven by WeekDayAdapter, placed under
 * the toolbar with 16dp side gaps and 20dp top and bottom gaps. onPreInit sets the gray page style
 * before onContentReady builds the view. On every exit, finish asks WTRemindData to refresh
 * notifications in the background before the base class closes the page.
 */
package com.lanratix.brirora.settingeditor.activity.dayoffactivity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import weekday.WeekDayAdapter;

public class WTDayOffActivity extends BaseActivity {

    @Override public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.weekend_title));
        setBackButtonText(getString(R.string.settings));

        showDivider();

        RecyclerView recyclerView = new RecyclerView(this, null);
        recyclerView.setBackgroundColor(getColor(R.color.bg_item));
        ScreenUtils.setRoundedOutline(recyclerView, 16f);

        DpLinearLayoutParams params = new DpLinearLayoutParams(false, true);
        // The list starts below the toolbar: the toolbar height in pixels plus a 20dp gap
        // converted to pixels.
        params.topMargin = getToolbarHeight() + ScreenUtils.dpToPx(20f);
        params.leftMargin = ScreenUtils.dpToPx(16f);
        params.rightMargin = ScreenUtils.dpToPx(16f);
        params.bottomMargin = ScreenUtils.dpToPx(20f);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        // With nested scrolling off, the list does not pass its scroll gestures on to scrolling
        // parents.
        recyclerView.setNestedScrollingEnabled(false);

        WeekDayAdapter dayAdapter = new WeekDayAdapter();
        recyclerView.setAdapter(dayAdapter);

        int paddingH = 0;
        int paddingV = 0;
        int space = 0;
        recyclerView.addItemDecoration(new ItemSpacingDecoration(paddingH, paddingV, space));

        contentLayout.addView(recyclerView, params);
    }

    @Override public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override public final void finish() {
        // Hands the application context, which outlives this activity, to the background update.
        // The update is started before super.finish() so it runs on every exit path that goes
        // through finish.
        WTRemindData.getInstance().updateNotificationAsync(WTApplication.getInstance().getApplicationContext());
        super.finish();
    }
}
