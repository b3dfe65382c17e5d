/*
 * Calendar screen showing a fixed weekday header under the toolbar and a `RecyclerView` backed by
 * `CalendarAdapter`. `onPreInit` sets the page color type and immersive mode before any content is
 * built. `onContentReady` then builds the toolbar, header, divider and list in code. It sizes the
 * adapter from the stored day list in `WTDrinkAllDaysData`, with one item per month and the
 * current month's first day as the start date.
 */
package com.lanratix.brirora.homeeditor.activity.calendaractivity;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.Calendar;
import java.util.Date;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import app.calendar.CalendarAdapter;
import app.dispatch.MultiTypeCallback;
import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import ui.layout.ContentLayout;

public class WTCalendarActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;
    public CalendarAdapter dayAdapter;

    /**
     * Callback that receives a chosen date; it extends `BaseActivity`'s delegate type.
     */
    public interface DateSelectListener extends BaseActivity.BaseActivityDelegate {
        void onDateSelected(Date date);
    }

    @Override
    public final void onPreInit() {
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeNavSec);
        setImmersiveModeIfNeeded(false);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.calendar));
        adjustToolbarHeight();
        backButton.setImageResource(R.drawable.uni_btn_close);
        ContentLayout topContainer = new ContentLayout(this);
        WTLinearLayout weekdayRow = new WTLinearLayout(topContainer.getContext());
        weekdayRow.setOrientation(0);
        DpRelativeLayoutParams weekdayRowLp = new DpRelativeLayoutParams();

        // On tablets the weekday row is limited to 340 dp and centered horizontally.
        if (ScreenUtils.isTablet(topContainer.getContext())){
            weekdayRowLp.width = ScreenUtils.dpToPx(340);
            weekdayRowLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        topContainer.addView(weekdayRow, weekdayRowLp);
        // Seven equally weighted labels, texts from `AppUtils.getWeekdayLabel` for 0 to 6, so each
        // label takes one seventh of the row.
        for (int i = 0; i < 7; i++) {
            TextLabelView tv = new TextLabelView(topContainer.getContext(), 0);
            tv.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 12);
            tv.setTextColor(topContainer.getContext().getColor(R.color.text_b1));
            tv.setAlignment(4);
            tv.setText(AppUtils.getWeekdayLabel(i));
            DpLinearLayoutParams linearLayoutParams = new DpLinearLayoutParams(false);
            linearLayoutParams.weight = 1f;
            weekdayRow.addView(tv, linearLayoutParams);
        }
        // A thin full-width divider pinned to the bottom edge of the header container.
        RelativeLayout.LayoutParams toolbarDivLp = new DpRelativeLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1, 0
        );
        RoundedRelativeLayout toolbarDiv = new RoundedRelativeLayout(topContainer.getContext());
        toolbarDiv.setBackgroundColor(topContainer.getContext().getColor(R.color.system_line));
        toolbarDivLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topContainer.addView(toolbarDiv, toolbarDivLp);

        RelativeLayout.LayoutParams topContainerLp = new DpRelativeLayoutParams(false, 33);
        int toolbarHeight = ScreenUtils.dpToPx(56);
        // The header starts below the status bar plus a 56 dp toolbar height.
        topContainerLp.topMargin = ScreenUtils.getStatusBarHeight(this) + toolbarHeight;
        contentLayout.addView(topContainer, topContainerLp);

        RecyclerView recyclerView = new RecyclerView(this, null);
        RelativeLayout.LayoutParams recyclerViewLp = new DpRelativeLayoutParams(false, true);
        // 89 dp is the 56 dp toolbar offset plus the 33 given to the header's layout params, so
        // the list begins where the header ends.
        int recyclerTop = ScreenUtils.dpToPx(89);
        recyclerViewLp.topMargin = ScreenUtils.getStatusBarHeight(this) + recyclerTop;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dayAdapter = new CalendarAdapter();
        recyclerView.setAdapter(dayAdapter);
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(20, 20, 20);
        spacingDecoration.reversed = true;
        recyclerView.addItemDecoration(spacingDecoration);
        contentLayout.addView(recyclerView, recyclerViewLp);

        // Uses the date of the last element in the day list, parsed as "yyyy-MM-dd", or now when
        // no day data is stored.
        Date latestDate = WTDrinkAllDaysData.getInstance().getDayDataList().isEmpty() ? new Date() : DateUtils.parseDate(((WTDrinkOneDayData) WTDrinkAllDaysData.getInstance().getDayDataList().get(WTDrinkAllDaysData.getInstance().getDayDataList().size()-1)).date, "yyyy-MM-dd");
        // One month per month from the oldest entry through the current one: an entry in the
        // current month gives 1, and an entry from March viewed in May gives 3.
        int months  = Math.max(1, DateUtils.monthsBetween(latestDate, new Date()) + 1);
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTime(new Date());
        // The start date is the first day of the current month, keeping the current time of day.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        dayAdapter.baseDate = monthStart.getTime();
        dayAdapter.itemCount = months;
        dayAdapter.notifyDataSetChanged();
        dayAdapter.dayListener = new MultiTypeCallback(this, 11);
    }
}
