/*
 * Date bar of the history page: the big title of the shown day or range, the calendar, records and
 * share buttons, the range text with a "back to today" button, the day/week/month/year selector
 * and the week strip (datePicker) that picks the day. host leads back to the history view, which
 * reloads when the day or the date type changes.
 */
package app.history.view;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.Date;

import app.ui.datepicker.WeekView;
import app.widget.TextLabelView;
import history.HistoryView;
import history.ScrollHostB;
import option.SegmentedOptionView;
import remind.IconTextView;
import remind.PlainThumbnailView;

public final class HistoryDateView extends WTLinearLayout {
    public static final WTEnumUtils.WTHistoryDateType[] dateTypes = {WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay,
            WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek, WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth,
            WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear};
    public static final WTEnumUtils.WTHistoryDateType[] DATE_TYPES = dateTypes;
    public WTEnumUtils.WTHistoryDateType dateType;
    public TextLabelView detailLabel;
    public PlainThumbnailView calendarButton;
    public PlainThumbnailView recordButton;
    public PlainThumbnailView shareButton;
    public TextLabelView dateLabel;
    public IconTextView todayButton;
    public SegmentedOptionView typeSelector;
    public WeekView datePicker;
    public ScrollHostB host;

    public HistoryDateView(Context context) {
        super(context);
    }

    public WTEnumUtils.WTHistoryDateType getDateType() {
        return dateType;
    }

    // The day picked in the week strip.
    public Date getDayDate() {
        return datePicker.getDate();
    }

    public void setDate(Date date) {
        datePicker.setDate(date);
    }

    // The shown day or range as text, as the share card prints it.
    public String getTimeString() {
        return dateLabel.getText();
    }

    // The selector picked another date type: the week strip only serves the day, and the history
    // view shows the statistics of the new type.
    public void applyDateType(WTEnumUtils.WTHistoryDateType type) {
        dateType = type;
        datePicker.setHidden(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != type);
        if (null != host) {
            HistoryView owner = host.owner;
            owner.dayStatsView.setDateType(type);
            owner.mostDrinksView.setDateType(type);
            owner.updateVisibility();
            owner.reloadDrinks();
        }
    }

    // The week strip picked another day: the history view reloads for it.
    public void updateLabels() {
        if (null != host) {
            host.owner.refresh(false);
        } else {
            updateRangeText(null, null);
        }
    }

    // The day shows its name and date; a week, month or year its type and its first and last day.
    public void updateRangeText(Date startDate, Date endDate) {
        String detail;
        String range;
        Date lastDate;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType || null == startDate || null == endDate) {
            lastDate = getDayDate();
            detail = DateUtils.isToday(lastDate) ? getContext().getString(R.string.today) : DateUtils.getWeekdayName(lastDate, false);
            range = DateUtils.formatLocalizedDate(lastDate, false, false);
        } else {
            lastDate = endDate;
            detail = AppUtils.getHistoryDateName(dateType);
            boolean year = WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType;
            range = DateUtils.formatLocalizedDate(startDate, false, year).trim() + " - "
                    + DateUtils.formatLocalizedDate(endDate, false, year).trim();
        }
        detailLabel.setText(detail);
        dateLabel.setText(range.trim());
        todayButton.setHidden(DateUtils.isToday(lastDate));
        if (null != host && null != host.owner.topBar) {
            host.owner.topBar.setTimeText(range.trim());
        }
    }
}
