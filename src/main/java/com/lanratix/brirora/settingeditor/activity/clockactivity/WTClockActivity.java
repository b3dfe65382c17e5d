/*
 * Builds the check-in page: a tall toolbar with a two-tab segmented control above two overlapping
 * pages. The first page shows a streak title, a goal line, a check-in calendar and a share button
 * pinned to the bottom. The second page shows per-month statistics in a reversed vertical list.
 * onPreInit records a check-in for the current date before onContentReady builds the views and
 * makes their first refresh() and refreshStats() calls. While broadcasts are registered, a
 * ClockUpdate action refreshes both pages; that relies on onContentReady having already assigned
 * both fields.
 */
package com.lanratix.brirora.settingeditor.activity.clockactivity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;
import java.util.Date;

import achievement2.AchievementStreakView;
import achievement2.CheckinCalendarView;
import app.brirora.callbacks.ActionRunnable;
import app.base.BaseActivity;
import calendar2.CalendarStatsView;
import calendar3.CalendarMonthAdapter;
import app.clicks.ClickDispatcher;
import decoration.ItemSpacingDecoration;
import remind.IconTextView;
import option.SegmentedOptionView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

public class WTClockActivity extends BaseActivity {
    public AchievementStreakView achievementStreakView;
    public CalendarStatsView calendarStatsView;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeBgWhite);

        // Because this runs in onPreInit, simply opening the page records a check-in for the
        // current date on the WTAchievementData singleton. It happens before any view reads the
        // data.
        WTAchievementData.getInstance().checkIn(new Date());
    }

    @Override
    public final void onContentReady() {
        // 设置标题栏
        super.initToolbar();
        ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The toolbar is stretched to 96 dp plus the status bar so the tabs fit under the title.
        // Both pages later use the same 96 dp plus status bar as their top margin, so these values
        // must change together.
        toolbarParams.height = ScreenUtils.dpToPx(96) + statusBarHeight;
        setToolbarTitle(getString(R.string.setting_punch_title));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.check_in_today));
        list.add(getString(R.string.check_in_history));
        SegmentedOptionView toggleTabView = new SegmentedOptionView(this, list, true);
        RelativeLayout.LayoutParams toggle2Params = new DpRelativeLayoutParams(false, 32);
        toggle2Params.leftMargin = ScreenUtils.dpToPx(10);
        toggle2Params.rightMargin = ScreenUtils.dpToPx(10);
        // The tabs start 54 dp below the status bar and are 32 dp tall, so they end at 86 dp. That
        // leaves 10 dp before the toolbar's 96 dp bottom edge.
        toggle2Params.topMargin = ScreenUtils.dpToPx(54) + ScreenUtils.getStatusBarHeight(this);
        toolbar.addView(toggleTabView, toggle2Params);

        toggleTabView.listener = new ActionRunnable(this, 18);
        // The listener is attached before option 0, the Today tab, is selected. Option 0 matches
        // the initial state, in which the history page is added hidden.
        toggleTabView.setOptionIndex(0);

        AchievementStreakView streakView = new AchievementStreakView(this);
        // The scroll view fills the streak view, while the share button is added to the streak
        // view itself. The title, goal and calendar scroll, but the button stays pinned at the
        // bottom.
        streakView.scrollView = new ScrollView(streakView.getContext());
        streakView.scrollView.setVerticalScrollBarEnabled(false);
        streakView.addView(streakView.scrollView, new DpRelativeLayoutParams());
        WTLinearLayout streakLayout = new WTLinearLayout(streakView.getContext());
        streakLayout.setOrientation(LinearLayout.VERTICAL);
        streakView.scrollView.addView(streakLayout, new DpRelativeLayoutParams(false, true));

        streakView.titleLabel = new TextLabelView(streakView.getContext(), 0);
        streakView.titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        streakView.titleLabel.setTextColor(streakView.getContext().getColor(R.color.text_b1));
        streakView.titleLabel.setAlignment(4);
        LinearLayout.LayoutParams titleLabelParams = new DpLinearLayoutParams(false, true);
        titleLabelParams.topMargin = ScreenUtils.dpToPx(20);
        titleLabelParams.leftMargin = ScreenUtils.dpToPx(16);
        titleLabelParams.rightMargin = ScreenUtils.dpToPx(16);
        streakLayout.addView(streakView.titleLabel, titleLabelParams);

        streakView.goalLabel = new IconTextView(streakView.getContext(), false);
        streakView.goalLabel.setFont(WTTypefaceUtils.Font.RoundedRegular, 15);
        streakView.goalLabel.setTextColor(streakView.getContext().getColor(R.color.text_b2));
        streakView.goalLabel.setAlignment(4);
        streakView.goalLabel.updateMargins(16, 16, 2);
        streakView.goalLabel.setImageResource(R.drawable.setting_img_checkin_goal);
        streakView.goalLabel.setImageSize(16, 16);
        LinearLayout.LayoutParams goalLabelParams = new DpLinearLayoutParams(true, 21);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centers the goal line because its width is
        // set to wrap its content.
        goalLabelParams.gravity = 1;
        streakLayout.addView(streakView.goalLabel, goalLabelParams);
        streakView.goalLabel.refreshTextStyle(true);

        streakView.calendar = new CheckinCalendarView(streakView.getContext());
        int calendarWidth = ScreenUtils.dpToPx(327);
        int calendarHeight = ScreenUtils.dpToPx(436);
        // Tablets keep a fixed 327 x 436 dp calendar. Phones use the screen width minus 48 dp and
        // a height of four thirds of that width, truncated by the int cast. For example, a 1080 px
        // screen on which 48 dp is 144 px gives a width of 936 and a height of 1248.
        if (!ScreenUtils.isTablet(streakView.getContext())) {
            // 非平板时按屏幕宽度缩放, 保持 3:4 比例
            calendarWidth = ScreenUtils.getScreenWidth(streakView.getContext()) - ScreenUtils.dpToPx(48);
            calendarHeight = (int) (calendarWidth * 1.3333333333333333);
        }
        LinearLayout.LayoutParams calendarViewParams = new DpLinearLayoutParams(calendarWidth, calendarHeight, 0);
        calendarViewParams.topMargin = ScreenUtils.dpToPx(20);
        // The bottom margin is 100 dp plus the navigation bar. The share button occupies 40 dp
        // plus the navigation bar plus its own 50 dp, which is 90 dp in total, so the calendar can
        // scroll clear of the button with 10 dp to spare.
        calendarViewParams.bottomMargin = ScreenUtils.dpToPx(100) + ScreenUtils.getNavigationBarHeight(streakView.getContext());
        calendarViewParams.gravity = 1;
        streakLayout.addView(streakView.calendar, calendarViewParams);

        IconTextView shareButton = new IconTextView(streakView.getContext(), false);
        shareButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        shareButton.setTextColor(streakView.getContext().getColor(R.color.text_w1));
        shareButton.setAlignment(4);
        shareButton.setText(streakView.getContext().getString(R.string.share));
        shareButton.setRadius(10.0F);
        shareButton.setElevation(0.1F);
        shareButton.setContinuousClick(false);
        shareButton.setBackgroundColor(streakView.getContext().getColor(R.color.system_primary));
        shareButton.setOnClickListener(new ClickDispatcher(streakView, 27));
        RelativeLayout.LayoutParams shareButtonParams = new DpRelativeLayoutParams(false, 50);
        shareButtonParams.bottomMargin = ScreenUtils.dpToPx(40) + ScreenUtils.getNavigationBarHeight(streakView.getContext());
        shareButtonParams.leftMargin = ScreenUtils.dpToPx(16);
        shareButtonParams.rightMargin = ScreenUtils.dpToPx(16);
        shareButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        streakView.addView(shareButton, shareButtonParams);
        // refresh is called only after titleLabel, goalLabel and calendar have all been assigned
        // on the streak view.
        streakView.refresh();

        achievementStreakView = streakView;
        RelativeLayout.LayoutParams achievementStreakViewParams = new DpRelativeLayoutParams();
        achievementStreakViewParams.topMargin = ScreenUtils.dpToPx(96) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(achievementStreakView, achievementStreakViewParams);

        CalendarStatsView statsView = new CalendarStatsView(this);
        statsView.setBackgroundColor(statsView.getContext().getColor(R.color.bg_gray));
        RecyclerView recyclerView = new RecyclerView(statsView.getContext(), null);

        RelativeLayout.LayoutParams recyclerViewParams;
        // On tablets the month list is a fixed 340 dp wide and centered. On phones it spans the
        // full width minus 16 dp on each side.
        if (ScreenUtils.isTablet(statsView.getContext())) { // 平板模式, 需要调整部分布局
            recyclerViewParams = new DpRelativeLayoutParams(340, false);
            recyclerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            recyclerViewParams = new DpRelativeLayoutParams(
                    false, true);
            recyclerViewParams.leftMargin = ScreenUtils.dpToPx(16);
            recyclerViewParams.rightMargin = ScreenUtils.dpToPx(16);
        }

        statsView.getContext();
        // reverseLayout is true, so adapter position 0 is laid out at the bottom and the list
        // stacks upward from there.
        LinearLayoutManager layoutManager = new LinearLayoutManager(statsView.getContext(), RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is stored on the stats view's monthStatsView field before refreshStats is
        // first called, here and again later on ClockUpdate.
        statsView.monthStatsView = new CalendarMonthAdapter();
        recyclerView.setAdapter(statsView.monthStatsView);
        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(20, 20, 20);
        // Unlike the other lists on these settings pages, this decoration also spaces the bottom
        // edge.
        itemSpacingDecoration.includeBottomEdge = true;
        recyclerView.addItemDecoration(itemSpacingDecoration);
        statsView.addView(recyclerView, recyclerViewParams);

        statsView.refreshStats();
        calendarStatsView = statsView;
        // Both pages are added to contentLayout with the same top margin, so they overlap. The
        // history page starts hidden, so only the streak page shows at first.
        statsView.setHidden(true);

        RelativeLayout.LayoutParams calendarStatsViewParams = new DpRelativeLayoutParams();
        calendarStatsViewParams.topMargin = ScreenUtils.dpToPx(96) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(calendarStatsView, calendarStatsViewParams);
    }

    // The Today / History tabs (ActionRunnable kind 18) show one of these two pages.
    public final AchievementStreakView getCheckInView() {
        return achievementStreakView;
    }

    public final CalendarStatsView getHistoryView() {
        return calendarStatsView;
    }

    @Override
    public final void registerBroadcasts() {
        super.registerBroadcasts();
        // ClockUpdate is subscribed here, on top of the base class's registrations.
        // unregisterBroadcasts removes the same action, so both methods must name the same set of
        // actions.
        WTBroadcast.instance.register(this, WTBroadcast.Action.ClockUpdate);
    }

    @Override
    public final void unregisterBroadcasts() {
        super.unregisterBroadcasts();
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.ClockUpdate);
    }

    @Override
    public final void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        // Both pages are refreshed whichever tab is visible, so the hidden page is already current
        // when the user switches to it.
        if (WTBroadcast.Action.ClockUpdate == action) {
            achievementStreakView.refresh();
            calendarStatsView.refreshStats();
        }
    }
}
