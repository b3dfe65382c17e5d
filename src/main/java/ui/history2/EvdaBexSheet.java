/*
 * Bottom sheet that lists drink records, either for every day or only for one drink type, with a
 * chart on top in the per-drink case. The constructor builds the nav bar, the optional chart, the
 * record list and an upgrade banner over the content, then calls refreshRecords. refreshRecords
 * gathers days from WTDrinkAllDaysData, pushes them into the record adapter and moves the chart's
 * start back to the earliest kept day. Pro status decides whether the add button or the banner
 * shows. It is read at construction and again on each purchase broadcast, which is received only
 * while the sheet is attached.
 */
package ui.history2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.Size;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.BottomSheetView;
import app.anim.EmptyClickListener;
import app.base.BaseActivity;
import app.clicks.ClickDispatcher;
import lannoro.LannoRoAdapter;
import app.lannoro.LannoRoCell;
import app.home.callbacks.ConsentErrorListener;
import app.placeholder2.PlaceholderLayout;
import app.scroll.DayBarView;
import app.statistics.AverageStatsView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;



import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import decoration.ItemSpacingDecoration;

import remind.IconTextView;
import remind.PlainThumbnailView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.mmin18.widget.RealtimeBlurView;


public final class EvdaBexSheet extends BottomSheetView implements WTBroadcast.ActionListener {
    /**
     * Null when no drink type was given; refreshRecords checks it before touching the chart.
     */
    public AverageStatsView chartContainer;
    public final Date date;
    public final WTDrinkTypeModel drinkType;
    public final PlainThumbnailView addButton;
    public final TextLabelView titleView;
    public final LannoRoAdapter recordAdapter;
    /**
     * False by default, so refreshRecords stops at the date cut-off described there. It changes
     * only through setShowAll.
     */
    public boolean showAll;
    public final PlaceholderLayout iapBanner;
    public ConsentErrorListener listener;
    public static final int DEFAULT_VALUE = 0;

    /**
     * date is both the cut-off for the per-drink list and the chart's first start date. dateType
     * only picks the title suffix and is passed to the chart.
     */
    public EvdaBexSheet(Context context, WTDrinkTypeModel drinkType, Date date, WTEnumUtils.WTHistoryDateType dateType) {
        super(context);
        this.date = date;
        this.drinkType = drinkType;
        
        setCanScroll(true);
        if (this.contentPanel != null) {
            this.contentPanel.handle.setBackgroundColor(0);
        }
        resizeContainer(ScreenUtils.getScreenWidth(getContext()), -1);
        setContentBackgroundColor(getContext().getColor(R.color.bg_gray_sec));

        RoundedRelativeLayout navBar = new RoundedRelativeLayout(getContext());
        navBar.applyTopRoundedBackground(getContext().getColor(R.color.bg_nav_sec));
        DpRelativeLayoutParams navLayoutParams = new DpRelativeLayoutParams(false, 56);
        container.addView(navBar, navLayoutParams);
        PlainThumbnailView backButton = new PlainThumbnailView(getContext(), 0);
        backButton.setImageResource(R.drawable.uni_btn_close);
        backButton.setOnClickListener(new ClickHandler(this, 9));
        RelativeLayout.LayoutParams backButtonParams = new DpRelativeLayoutParams(40, 40);
        backButtonParams.leftMargin = ScreenUtils.dpToPx(10.0f);
        backButtonParams.addRule(15);
        navBar.addView(backButton, backButtonParams);
        addButton = new PlainThumbnailView(getContext(), new Size(28, 28));
        addButton.setImageResource(R.drawable.history_btn_add);
        addButton.setOnClickListener(new ClickDispatcher(this, 15));
        // true ^ isProUser() is the negation, so the add button shows only for pro users. onAction
        // applies the same rule again after a purchase.
        addButton.setHidden(true ^ WTIAPManager.isProUser());
        RelativeLayout.LayoutParams addButtonParams = new DpRelativeLayoutParams(40, 40);
        addButtonParams.addRule(11);
        addButtonParams.addRule(15);
        addButtonParams.rightMargin = ScreenUtils.dpToPx(10.0f);
        navBar.addView(addButton, addButtonParams);

        titleView = new TextLabelView(getContext(), 0);
        titleView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        titleView.setAlignment(4);
        // With a drink type but a dateType other than the three periods, the title is left unset.
        if (drinkType != null) {
            if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType) {
                titleView.setText(drinkType.getName() + " · " + getContext().getString(R.string.last_month));
            } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateType) {
                titleView.setText(drinkType.getName() + " · " + getContext().getString(R.string.last_week));
            } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {
                titleView.setText(drinkType.getName() + " · " + getContext().getString(R.string.last_year));
            }
        } else {
            titleView.setText(getContext().getString(R.string.all_records));
        }
        DpRelativeLayoutParams titleViewLayoutParams = new DpRelativeLayoutParams(false, 56);
        // The 56dp margins on both sides clear the 40dp buttons placed 10dp from each edge (10 +
        // 40 = 50dp).
        titleViewLayoutParams.leftMargin = ScreenUtils.dpToPx(56.0f);
        titleViewLayoutParams.rightMargin = ScreenUtils.dpToPx(56.0f);
        navBar.addView(titleView, titleViewLayoutParams);

        WTLinearLayout wtLinearLayout = new WTLinearLayout(getContext());
        wtLinearLayout.setBackgroundColor(getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams wtLinearLayoutParams = new DpRelativeLayoutParams(-1, 1, DEFAULT_VALUE);
        wtLinearLayoutParams.addRule(12);
        navBar.addView(wtLinearLayout, wtLinearLayoutParams);

        // epochDate starts at date here; refreshRecords replaces it with the earliest day that has
        // records.
        if (drinkType != null) {
            chartContainer = new AverageStatsView(getContext(), dateType);
            DayBarView chartInner = chartContainer.chartView;
            Date now = new Date();
            chartInner.adapter.drinkType = drinkType;
            chartInner.drinkType = drinkType;
            chartInner.epochDate = date;
            chartInner.setDayDate(now);
            DpLinearLayoutParams chartLayoutParams = new DpLinearLayoutParams(false, true);
            // The 56dp top margin puts whichever view comes first in body below the 56dp nav bar.
            // When there is no chart, the record list gets the same margin below.
            chartLayoutParams.topMargin = ScreenUtils.dpToPx(56.0f);
            body.addView(chartContainer, chartLayoutParams);
        }

        RecyclerView recordRecycleView = new RecyclerView(getContext(), null);
        // Nested scrolling is turned off so the list does not feed its scroll into the sheet,
        // whose own scrolling was enabled above.
        recordRecycleView.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams recordLayoutParams = new DpRelativeLayoutParams(false, false);
        if (drinkType == null) {
            recordLayoutParams.topMargin = ScreenUtils.dpToPx(56.0f);
        }
        getContext();
        recordRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recordRecycleView.setItemAnimator(new DefaultItemAnimator());
        recordAdapter = new LannoRoAdapter();
        recordRecycleView.setAdapter(recordAdapter);
        recordRecycleView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        body.addView(recordRecycleView, recordLayoutParams);
        // This must come after recordAdapter and chartContainer are created, since it writes to
        // both.
        this.refreshRecords();

        // The sheet must be built from a BaseActivity context, or this cast throws.
        BaseActivity activity = (BaseActivity) getContext();
        Context sheetContext = getContext();
        RelativeLayout rootLayout = activity.rootLayout;
        PlaceholderLayout bottomContainer = new PlaceholderLayout(sheetContext);
        // The blur layer draws its overlay color, bg_white at 30% alpha, over the sheet below.
        RealtimeBlurView blurBackground = new RealtimeBlurView(bottomContainer.getContext());
        int overlayColor = app.util.ClickHandler.colorWithAlpha(0.3f, bottomContainer.getContext().getColor(R.color.bg_white));
        blurBackground.setOverlayColor(overlayColor);
        bottomContainer.addView(blurBackground, new RelativeLayout.LayoutParams(-1, -1));
        bottomContainer.setOnClickListener(new EmptyClickListener(1));

        Context inner = bottomContainer.getContext();
        WTLinearLayout iapLinearLayout = new WTLinearLayout(inner);
        iapLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams iapLayoutParams = new DpRelativeLayoutParams(false, true);
        iapLayoutParams.addRule(13);
        bottomContainer.addView(iapLinearLayout, iapLayoutParams);

        TextLabelView iapTitleView = new TextLabelView(bottomContainer.getContext(), 0);
        iapTitleView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 20);
        iapTitleView.setTextColor(bottomContainer.getContext().getColor(R.color.text_b1));
        iapTitleView.setAlignment(4);
        iapTitleView.setText(bottomContainer.getContext().getString(R.string.history_iap_title));
        DpLinearLayoutParams iapTitleViewLayoutParams = new DpLinearLayoutParams(false, true);
        iapLinearLayout.addView(iapTitleView, iapTitleViewLayoutParams);

        TextLabelView iapSummaryView = new TextLabelView(bottomContainer.getContext(), 0);
        iapSummaryView.setMaxLines(0);
        iapSummaryView.setAlignment(4);
        String iapTitle1 = bottomContainer.getContext().getString(R.string.history_iap_title);
        // The summary is the title followed by text1, so indexOf finds the title at 0. For a
        // 10-character title and 20-character text1, font, size and text color cover 0..30, and
        // primary color plus underline cover 0..10.
        String iapTitle2 = bottomContainer.getContext().getString(R.string.history_iap_title) + bottomContainer.getContext().getString(R.string.history_iap_text1);
        SpannableString spannableString = new SpannableString(iapTitle2);
        Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedMedium);
        spannableString.setSpan(new TypefaceSpan(typeface), 0, iapTitle2.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, iapTitle2.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(bottomContainer.getContext().getColor(R.color.text_b1)), 0, iapTitle2.length(), 33);
        int iapTitleIndex = iapTitle2.indexOf(iapTitle1);
        if (iapTitleIndex >= 0 && iapTitleIndex + iapTitle1.length() <= iapTitle2.length()) {
            spannableString.setSpan(new ForegroundColorSpan(bottomContainer.getContext().getColor(R.color.system_primary)), iapTitleIndex, iapTitleIndex + iapTitle1.length(), 33);
            spannableString.setSpan(new UnderlineSpan(), iapTitleIndex, iapTitleIndex + iapTitle1.length(), 33);
        }
        iapSummaryView.setText(spannableString);
        DpLinearLayoutParams iapSummaryViewLayoutParams = new DpLinearLayoutParams(false, true);
        iapSummaryViewLayoutParams.topMargin = ScreenUtils.dpToPx(10.0f);
        iapLinearLayout.addView(iapSummaryView, iapSummaryViewLayoutParams);

        IconTextView bottomIconTextView = new IconTextView(bottomContainer.getContext(), false);
        bottomIconTextView.setImageResource(R.drawable.history_img_payment);
        bottomIconTextView.setImageSize(30, 30);
        bottomIconTextView.updateMargins(24, 32, 2);
        bottomIconTextView.setFont(WTTypefaceUtils.Font.RoundedMedium, 17);
        bottomIconTextView.setTextColor(bottomContainer.getContext().getColor(R.color.text_w1));
        bottomIconTextView.setText(bottomContainer.getContext().getString(R.string.history_iap_upgrade));
        bottomIconTextView.setBackgroundColor(bottomContainer.getContext().getColor(R.color.system_primary));
        bottomIconTextView.setRadius(0.0f);
        bottomIconTextView.setOnClickListener(new SharedClickListener(bottomContainer, 13));
        bottomIconTextView.refreshTextStyle(true);
        DpLinearLayoutParams params = new DpLinearLayoutParams(true, 50);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ScreenUtils.dpToPx(30.0f);
        iapLinearLayout.addView(bottomIconTextView, params);
        
        iapBanner = bottomContainer;
        // Hidden for pro users. The 56dp top margin leaves the nav bar, with its close button,
        // uncovered by the banner.
        iapBanner.setHidden(WTIAPManager.isProUser());
        RelativeLayout.LayoutParams iapBannerParams = new DpRelativeLayoutParams();
        iapBannerParams.topMargin = ScreenUtils.dpToPx(56.0f);
        container.addView(iapBanner, iapBannerParams);
    }
    
    /**
     * Rebuilds the record list from the stored days and resets the chart's start date. It runs at
     * construction and whenever showAll changes.
     */
    public final void refreshRecords() {
        List days = new ArrayList();
        // min starts at date, so the chart's start can only move earlier, never later.
        long min = this.date.getTime();
        if (this.drinkType != null) {
            for (WTDrinkOneDayData day : WTDrinkAllDaysData.getInstance().getDays()) {
                // Unless showAll is set, the loop stops at the first day whose daysBetween from
                // date is negative. Which days appear therefore depends on the order getDays
                // returns them in.
                if (DateUtils.daysBetween(this.date, DateUtils.parseDate(day.date, "yyyy-MM-dd")) < 0 && !this.showAll) {
                    break;
                }
                // Each kept day is a new WTDrinkOneDayData filled by copyFiltered with the drink
                // id. Copies with no drink times are skipped and never reach the adapter or min.
                WTDrinkOneDayData data = new WTDrinkOneDayData();
                data.copyFiltered(day, this.drinkType.drinkId);
                if (!data.getDrinkTimes().isEmpty()) {
                    long date = DateUtils.parseDate(data.date, "yyyy-MM-dd").getTime();
                    if (min > date) {
                        min = date;
                    }
                    days.add(data);
                }
            }
        } else {
            // Without a drink type every stored day is shown unfiltered, and min stays at date.
            days = WTDrinkAllDaysData.getInstance().getDays();
        }
        LannoRoAdapter adapter = this.recordAdapter;
        adapter.days.clear();
        // A null days list, possible only if getDays returns null, leaves the adapter empty after
        // the clear.
        if (days != null) {
            adapter.days.addAll(days);
        }
        adapter.notifyDataSetChanged();
        // Only the per-drink sheet has a chart. Its start moves to the earliest kept day, and its
        // current day is set to now.
        if (this.chartContainer != null) {
            Date date2 = new Date(min);
            DayBarView chartInner = this.chartContainer.chartView;
            Date now = new Date();
            chartInner.adapter.drinkType = this.drinkType;
            chartInner.drinkType = this.drinkType;
            chartInner.epochDate = date2;
            chartInner.setDayDate(now);
        }
    }

    public void setLannoRoCellListener(LannoRoCell.DrinkActionListener listener) {
        this.recordAdapter.recordListener = listener;
    }

    /**
     * Re-runs refreshRecords at once, so switching to show all extends the list past the cut-off
     * immediately.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        refreshRecords();
    }

    @Override // com.lanratix.brirora.common.model.broadcast.WTBroadcast.ActionListener
    public final void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        if (WTBroadcast.Action.IapPurchaseSuccess == action) {
            // Pro users get the add button instead of the upgrade banner
            this.iapBanner.setHidden(WTIAPManager.isProUser());
            this.addButton.setHidden(true ^ WTIAPManager.isProUser());
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so purchase
        // broadcasts reach this sheet only while it is attached.
        WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
    }
}
