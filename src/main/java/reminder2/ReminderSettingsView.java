/*
 * Builds the reminder settings section for the selected remindType and switches between sections.
 * refreshLayout hides all three section layouts, then builds the one matching the type if it does
 * not exist yet, and shows it. Each section is a vertical layout with a title, a rounded
 * RecyclerView and a footer, and is appended to listLayout with a 20dp top margin. The
 * RecyclerView's adapter is filled from the WTRemindData singleton only when the section is built.
 * Later calls only toggle visibility, so reminder data is never reloaded; remindType and
 * listLayout must be assigned before the first call.
 */
package reminder2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickDispatcher;
import remind.IconTextView;
import app.ui.switcher.ClickHandler;
import decoration.ItemSpacingDecoration;
import app.remind.RemindIntervalAdapter;
import remind2.RemindIntervalListener;
import remind2.RemindIntervalView;
import remind3.RemindProgressAdapter;
import app.solladex.ReminderListLayout;
import app.solladex.SollaDexListener;
import app.reminder.ReminderSettingsLayout;
import app.reminder.RemindTimingListener;
import app.remind2.RemindAdapter;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindInterval;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindProgress;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindTiming;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;

import java.util.List;

public final class ReminderSettingsView extends RoundedRelativeLayout {
    public ReminderSettingsView(Context context) {
        super(context);
    }
    /**
     * Selects which section refreshLayout shows. Any other value, including null, leaves all three
     * sections hidden.
     */
    public WTEnumUtils.WTRemindType remindType;

    public RoundedRelativeLayout headerView;

    public NestedScrollView scrollView;

    /**
     * Every section is appended to this layout when it is built, so it must be non-null before the
     * first refreshLayout call that builds one.
     */
    public WTLinearLayout listLayout;

    public WTNoticeHeadView noticeHeadView;

    /**
     * Each of the three section fields stays null until its type is first shown; after that the
     * same instance is reused.
     */
    public ReminderSettingsLayout timingView;
    public ReminderListLayout progressView;
    public RemindIntervalView intervalView;
    public final void refreshLayout() {
        // Every existing section is hidden first, so at most one is visible after the call,
        // whatever the previous type was.
        if (timingView != null) timingView.setHidden(true);
        if (progressView != null) progressView.setHidden(true);
        if (intervalView != null) intervalView.setHidden(true);
        if (WTEnumUtils.WTRemindType.WTRemindTypeTiming == remindType) {
            // This branch runs once for the timing section; its views, adapter and data are
            // created only here.
            if (null == timingView) {
                timingView = new ReminderSettingsLayout(getContext());
                timingView.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams a, b;
                RelativeLayout.LayoutParams c, d;

                // 时间点标题栏
                RoundedRelativeLayout headerLayout = new RoundedRelativeLayout(timingView.getContext());
                // The header is a RelativeLayout so the title can be placed to the left of the
                // select-all button by id.
                timingView.addView(headerLayout, new DpLinearLayoutParams(false, 32));

                // 全选按钮
                timingView.selectAllButton = new IconTextView(timingView.getContext(), false);
                // text font
                timingView.selectAllButton.setFont(WTTypefaceUtils.Font.RoundedRegular, 13);
                // text color
                timingView.selectAllButton.setTextColor(timingView.getContext().getColor(R.color.system_primary));
                // id
                timingView.selectAllButton.setId(R.id.setting_cell_right_view_id);
                // text
                timingView.selectAllButton.setText(timingView.getContext().getString(R.string.reminder_select_all));
                // margins
                timingView.selectAllButton.updateMargins(16, 16, 2);
                // image size
                timingView.selectAllButton.setImageSize(16, 16);
                // refresh
                timingView.selectAllButton.refreshTextStyle(true);
                // click response
                timingView.selectAllButton.setOnClickListener(new ClickHandler(timingView, 8));
                // layout
                c = new DpRelativeLayoutParams(true, false);
                // Pins the select-all button to the header's right edge.
                c.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                headerLayout.addView(timingView.selectAllButton, c);

                // 添加时间点标题
                TextLabelView sleepTitleView = new TextLabelView(timingView.getContext(), 0);
                sleepTitleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
                sleepTitleView.setTextColor(timingView.getContext().getColor(R.color.text_b1));
                sleepTitleView.setText(timingView.getContext().getString(R.string.reminder_time_points));

                c = new DpRelativeLayoutParams(false, 32);
                c.leftMargin = ScreenUtils.dpToPx(16);
                c.rightMargin = ScreenUtils.dpToPx(0);
                // The title fills the space to the left of the select-all button, starting 16dp
                // from the left edge with no gap before the button.
                c.addRule(RelativeLayout.LEFT_OF, R.id.setting_cell_right_view_id);
                headerLayout.addView(sleepTitleView, c);

                //时间点列表
                timingView.recycler = new RecyclerView(timingView.getContext(),null);
                // All three section lists get the same outline radius of 10, an elevation of 0.5
                // and the item background, so the sections look alike.
                ScreenUtils.setRoundedOutline(timingView.recycler,10f);
                timingView.recycler.setElevation(0.5f);
                timingView.recycler.setBackgroundColor(timingView.getContext().getColor(R.color.bg_item));

                // recyclerview layoutManager
                b = new DpLinearLayoutParams(false, true);
                b.leftMargin = ScreenUtils.dpToPx(16);
                b.rightMargin = ScreenUtils.dpToPx(16);
                timingView.recycler.setLayoutManager(new LinearLayoutManager(timingView.getContext(), RecyclerView.VERTICAL, false));
                timingView.recycler.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is turned off for this list; the other two sections use the
                // same setting.
                timingView.recycler.setNestedScrollingEnabled(false);
                // recyclerview adapter
                timingView.adapter = new RemindAdapter();
                timingView.recycler.setAdapter(timingView.adapter);
                // decoration
                timingView.recycler.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
                // 添加
                timingView.addView(timingView.recycler, b);
                // 填充数据
                timingView.adapter.listener = new RemindTimingListener(timingView);
                // The adapter's list is cleared, then the stored timings are added to it. If
                // WTRemindData returns null, the list simply stays empty. This load happens only
                // when the section is built.
                List<WTRemindTiming> s = WTRemindData.getInstance().getRemindTimings();
                timingView.adapter.timings.clear();
                if (null != s) {
                    timingView.adapter.timings.addAll(s);
                }
                timingView.adapter.refreshItems();


                // Runs only after the adapter holds the timings and the list has been refreshed.
                timingView.refreshSelectAll();

                // 添加时间点按钮布局
                RoundedRelativeLayout addButtonLayout = new RoundedRelativeLayout(timingView.getContext());
                // radius
                addButtonLayout.setRadius(10f);
                // color
                addButtonLayout.setBackgroundColor(timingView.getContext().getColor(R.color.bg_item));
                // layout
                d = new DpRelativeLayoutParams(false, 44);
                d.topMargin = ScreenUtils.dpToPx(40);
                d.leftMargin = ScreenUtils.dpToPx(16);
                d.rightMargin = ScreenUtils.dpToPx(16);
                d.bottomMargin = ScreenUtils.dpToPx(20);
                timingView.addView(addButtonLayout, d);
                // 添加时间点
                timingView.proImage = new IconTextView(timingView.getContext(), true);
                // text font
                timingView.proImage.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
                // text color
                timingView.proImage.setTextColor(timingView.getContext().getColor(R.color.system_primary));
                // text
                timingView.proImage.setText(timingView.getContext().getString(R.string.reminder_add));
                // margins
                timingView.proImage.updateMargins(16, 16, 4);
                // image
                timingView.proImage.setImageResource(R.drawable.uni_img_pro);
                // image size
                timingView.proImage.setImageSize(38, 20);
                // refresh
                timingView.proImage.refreshTextStyle(true);
                // layout
                d = new DpRelativeLayoutParams(true, false);
                d.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addButtonLayout.addView(timingView.proImage, d);
                // The click listener is set on the whole rounded row rather than on the label
                // alone, so a tap anywhere in the row is handled.
                addButtonLayout.setOnClickListener(new ClickDispatcher(timingView, 14));

                // The section is added to listLayout only after all its children are in place. The
                // 20dp top margin is the same for all three sections.
                int topMargin = ScreenUtils.dpToPx(20);
                a = new DpLinearLayoutParams(false, true);
                a.topMargin = topMargin;
                listLayout.addView(timingView, a);
            }
            // Reached on every call for the timing type, whether the section was just built or
            // reused.
            timingView.setHidden(false);
        } else if (WTEnumUtils.WTRemindType.WTRemindTypeProgress == remindType) {
            // The progress section has no header button, so its title goes straight into the
            // vertical layout.
            if (null == progressView) {
                progressView = new ReminderListLayout(getContext());
                progressView.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams a,b,c;
                // 添加列表标题
                TextLabelView sleepTitleView = new TextLabelView(progressView.getContext(), 0);
                sleepTitleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
                sleepTitleView.setTextColor(progressView.getContext().getColor(R.color.text_b1));
                sleepTitleView.setText(progressView.getContext().getString(R.string.reminder_time_progress));


                c = new DpLinearLayoutParams(false, 32);
                c.leftMargin = ScreenUtils.dpToPx(16);
                c.rightMargin = ScreenUtils.dpToPx(16);
                progressView.addView(sleepTitleView, c);

                //时间点列表
                progressView.recycler = new RecyclerView(progressView.getContext(),null);
                ScreenUtils.setRoundedOutline(progressView.recycler,10f);
                progressView.recycler.setElevation(0.5f);
                progressView.recycler.setBackgroundColor(progressView.getContext().getColor(R.color.bg_item));

                // recyclerview layoutManager
                b = new DpLinearLayoutParams(false, true);
                b.leftMargin = ScreenUtils.dpToPx(16);
                b.rightMargin = ScreenUtils.dpToPx(16);
                progressView.recycler.setLayoutManager(new LinearLayoutManager(progressView.getContext(), RecyclerView.VERTICAL, false));
                progressView.recycler.setItemAnimator(new DefaultItemAnimator());
                progressView.recycler.setNestedScrollingEnabled(false);
                // recyclerview adapter
                progressView.adapter = new RemindProgressAdapter();
                progressView.recycler.setAdapter(progressView.adapter);
                // decoration
                progressView.recycler.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
                // 添加
                progressView.addView(progressView.recycler, b);
                // 填充数据
                progressView.adapter.listener = new SollaDexListener(progressView);
                List<WTRemindProgress> s = WTRemindData.getInstance().getRemindProgresses();
                progressView.adapter.items.clear();
                if (null != s) {
                    progressView.adapter.items.addAll(s);
                }
                progressView.adapter.refreshItems();

                TextLabelView sleepTitleText  = new TextLabelView(progressView.getContext(), 0);
                sleepTitleText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
                sleepTitleText.setTextColor(progressView.getContext().getColor(R.color.text_b2));
                sleepTitleText.setText(progressView.getContext().getString(R.string.reminder_progress_text));
                // Allows up to ten lines, so the explanation can wrap instead of stopping after
                // one line.
                sleepTitleText.setMaxLines(10);

                // The footer text sits 7dp below the list and leaves 20dp at the bottom of the
                // section.
                c = new DpLinearLayoutParams(false, true);
                c.topMargin = ScreenUtils.dpToPx(7);
                c.leftMargin = ScreenUtils.dpToPx(16);
                c.rightMargin = ScreenUtils.dpToPx(16);
                c.bottomMargin = ScreenUtils.dpToPx(20);
                progressView.addView(sleepTitleText, c);


                int topMargin = ScreenUtils.dpToPx(20);
                a = new DpLinearLayoutParams(false, true);
                a.topMargin = topMargin;
                listLayout.addView(progressView, a);
            }
            progressView.setHidden(false);
        } else if (WTEnumUtils.WTRemindType.WTRemindTypeInterval == remindType) {
            // Built in the same order as the progress section. Here the adapter's hook field is
            // named presenter, and the footer label is kept on the section.
            if (null == intervalView) {
                intervalView = new RemindIntervalView(getContext());
                intervalView.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams a,b,c;
                // 添加列表标题
                TextLabelView sleepTitleView = new TextLabelView(intervalView.getContext(), 0);
                sleepTitleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
                sleepTitleView.setTextColor(intervalView.getContext().getColor(R.color.text_b1));
                sleepTitleView.setText(intervalView.getContext().getString(R.string.reminder_time_interval));


                c = new DpLinearLayoutParams(false, 32);
                c.leftMargin = ScreenUtils.dpToPx(16);
                c.rightMargin = ScreenUtils.dpToPx(16);
                intervalView.addView(sleepTitleView, c);

                //时间点列表
                intervalView.recyclerView = new RecyclerView(intervalView.getContext(),null);
                ScreenUtils.setRoundedOutline(intervalView.recyclerView,10f);
                intervalView.recyclerView.setElevation(0.5f);
                intervalView.recyclerView.setBackgroundColor(intervalView.getContext().getColor(R.color.bg_item));

                // recyclerview layoutManager
                b = new DpLinearLayoutParams(false, true);
                b.leftMargin = ScreenUtils.dpToPx(16);
                b.rightMargin = ScreenUtils.dpToPx(16);
                intervalView.recyclerView.setLayoutManager(new LinearLayoutManager(intervalView.getContext(), RecyclerView.VERTICAL, false));
                intervalView.recyclerView.setItemAnimator(new DefaultItemAnimator());
                intervalView.recyclerView.setNestedScrollingEnabled(false);
                // recyclerview adapter
                intervalView.adapter = new RemindIntervalAdapter();
                intervalView.recyclerView.setAdapter(intervalView.adapter);
                // decoration
                intervalView.recyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
                // 添加
                intervalView.addView(intervalView.recyclerView, b);
                // 填充数据
                intervalView.adapter.presenter = new RemindIntervalListener(intervalView);
                List<WTRemindInterval> s = WTRemindData.getInstance().getRemindIntervals();
                intervalView.adapter.items.clear();
                if (null != s) {
                    intervalView.adapter.items.addAll(s);
                }
                intervalView.adapter.refreshItems();


                // Unlike the other footers, this label is stored on intervalView and starts empty.
                intervalView.intervalText = new TextLabelView(intervalView.getContext(), 0);
                intervalView.intervalText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
                intervalView.intervalText.setTextColor(intervalView.getContext().getColor(R.color.text_b2));
                intervalView.intervalText.setText("");
                intervalView.intervalText.setMaxLines(10);

                c = new DpLinearLayoutParams(false, true);
                c.topMargin = ScreenUtils.dpToPx(7);
                c.leftMargin = ScreenUtils.dpToPx(16);
                c.rightMargin = ScreenUtils.dpToPx(16);
                c.bottomMargin = ScreenUtils.dpToPx(20);
                intervalView.addView(intervalView.intervalText, c);


                // Called only after intervalText has been created and added and the adapter holds
                // the intervals.
                intervalView.refreshInterval();

                int topMargin = ScreenUtils.dpToPx(20);
                a = new DpLinearLayoutParams(false, true);
                a.topMargin = topMargin;
                listLayout.addView(intervalView, a);
            }
            // Reached on every call for the interval type, whether the section was just built or
            // reused.
            intervalView.setHidden(false);
        }
    }
}
