/*
 * Check-in card of one day, opened by a tap on that day in the check-in history calendar
 * (CalendarDayView). It shows the day's CheckinCalendarView card (cropView), a make-up button for
 * a missed past day (ClickDispatcher#26 asks, ClickHandler#21 spends one of the month's make-ups)
 * and a share button (ClickHandler#20). Make-ups spent per month are counted in the preference
 * ClockMonthRemainingCount + yyyy-MM.
 */
package imagecrop;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import java.util.Date;

import achievement2.CheckinCalendarView;
import app.anim.BottomSheetView;
import app.clicks.ClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import remind.IconTextView;

/**
 * A bottom sheet whose contentLayout holds three views in order: the day's card, the make-up
 * button and the share button. The fields repunchUsed and repunchCount hold the result of the last
 * refresh call and only change when refresh runs again.
 */
public final class ImageCropController extends BottomSheetView {
    public static final int DEFAULT_INDEX = 0;
    // 每月可补卡次数
    public static final int MONTH_REPUNCH_COUNT = 3;

    /**
     * The day shown; refresh reads it both for the check-in lookup and for the month key, and
     * being final it ties one instance to one day.
     */
    public final Date clockDate;
    public final CheckinCalendarView cropView;
    /**
     * Kept as a field because refresh hides or shows it; the share button is never touched again
     * and stays a local.
     */
    public final IconTextView repunchButton;
    // 这一天无需补卡：已打卡，或不是过去的日子
    public boolean repunchUsed;
    // 这一天所在月份剩余的补卡次数
    public int repunchCount;

    public ImageCropController(Context context, Date date) {
        super(context);
        clockDate = date;
        prepare();
        setShowClose(true);

        cropView = new CheckinCalendarView(getContext());
        int cardWidth = ScreenUtils.dpToPx(327);
        int cardHeight = ScreenUtils.dpToPx(436);
        // Tablets keep the fixed 327 by 436 dp card, already 3:4 because 327 * 4 / 3 = 436.
        if (!ScreenUtils.isTablet(getContext())) {
            // 非平板时按屏幕宽度缩放, 保持 3:4 比例
            cardWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(48);
            // Height is width times 4/3, truncated: with a screen 1080 px wide and dpToPx(48)
            // giving 144, the card is 936 px wide and 1248 px high.
            cardHeight = (int) (cardWidth * 1.3333333333333333);
        }
        LinearLayout.LayoutParams cardParams = new DpLinearLayoutParams(cardWidth, cardHeight, 0);
        cardParams.topMargin = ScreenUtils.dpToPx(56);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the card is centred across the sheet.
        cardParams.gravity = 1;
        contentLayout.addView(cropView, cardParams);
        cropView.setDate(clockDate);

        repunchButton = new IconTextView(getContext(), false);
        repunchButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        repunchButton.setTextColor(getContext().getColor(R.color.text_w1));
        repunchButton.setAlignment(4);
        repunchButton.setText(getContext().getString(R.string.makeup_title));
        repunchButton.setRadius(10.0F);
        repunchButton.setContinuousClick(false);
        repunchButton.setBackgroundColor(getContext().getColor(R.color.system_orange));
        repunchButton.setOnClickListener(new ClickDispatcher(this, 26));
        LinearLayout.LayoutParams repunchParams = new DpLinearLayoutParams(false, 50);
        repunchParams.topMargin = ScreenUtils.dpToPx(20);
        repunchParams.leftMargin = ScreenUtils.dpToPx(16);
        repunchParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout.addView(repunchButton, repunchParams);

        IconTextView shareButton = new IconTextView(getContext(), false);
        shareButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        shareButton.setTextColor(getContext().getColor(R.color.text_w1));
        shareButton.setAlignment(4);
        shareButton.setText(getContext().getString(R.string.share));
        shareButton.setRadius(10.0F);
        shareButton.setContinuousClick(false);
        shareButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
        shareButton.setOnClickListener(new ClickHandler(this, 20));
        LinearLayout.LayoutParams shareParams = new DpLinearLayoutParams(false, 50);
        shareParams.topMargin = ScreenUtils.dpToPx(16);
        // Adding the navigation bar height keeps the last button above the system navigation bar.
        shareParams.bottomMargin = ScreenUtils.dpToPx(20) + ScreenUtils.getNavigationBarHeight(getContext());
        shareParams.leftMargin = ScreenUtils.dpToPx(16);
        shareParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout.addView(shareButton, shareParams);

        // refresh calls setHidden on repunchButton, so it must run after that button is created;
        // any earlier call would throw a NullPointerException.
        refresh();
    }

    // 重新计算这一天能否补卡及本月剩余的补卡次数
    public final void refresh() {
        boolean checkedIn = WTAchievementData.findCheckinEntry(clockDate, WTAchievementData.getInstance().getCheckinMap()).second != null;
        // A day needs no make-up when it already has a check-in entry, or when daysBetween from it
        // to now is zero or less.
        repunchUsed = checkedIn || DateUtils.daysBetween(clockDate, new Date()) <= 0;
        String month = DateUtils.format(clockDate, "yyyy-MM");
        String key = WTStorageHelper.key(WTStorageHelper.CAStorageType.CAStorageTypeClockMonthRemainingCount, month);
        // The used count is stored per month under a key built from the yyyy-MM text of clockDate;
        // a month with no saved value reads as 0 used.
        int used = WTStorageHelper.instance.preferences.getInt(key, 0);
        // Clamped at zero: 1 used leaves 2, while 5 used gives max(3 - 5, 0) = 0, so the count
        // never goes negative.
        repunchCount = Math.max(MONTH_REPUNCH_COUNT - used, 0);
        // Visibility depends only on repunchUsed; repunchCount does not hide the button, so a day
        // whose month has no make-ups left still shows it.
        repunchButton.setHidden(repunchUsed);
    }
}
