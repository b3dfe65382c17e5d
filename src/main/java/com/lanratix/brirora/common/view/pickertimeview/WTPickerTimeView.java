/*
 * Bottom sheet for picking a time: hour and minute (a time of day, or an interval of hours and
 * minutes), or a day and a time (`WTPickerTimeTypeYdhm`, days up to today). The opener adds it to
 * the activity's root layout and it slides in by itself; "Done" hands the picked time (epoch
 * milliseconds) to `listener`, a tap outside closes it without a pick.
 */
package com.lanratix.brirora.common.view.pickertimeview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.anim.BottomSheetView;
import app.clicks.ClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import remind.IconTextView;

public class WTPickerTimeView extends BottomSheetView {
    public static final int DEFAULT_MODE = 0;
    /** Days offered before today by the day-and-time picker. */
    public static final int DAY_COUNT = 365;

    public enum WTPickerTimeType {
        WTPickerTimeTypeHm,
        WTPickerTimeTypeHmInterval,
        WTPickerTimeTypeYdhm
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(long millis);
    }

    /**
     * Fixed at construction; only WTPickerTimeTypeYdhm builds dayPicker.
     */
    public final WTPickerTimeType pickerType;
    public OnTimeChangedListener listener;
    /**
     * Last time given to setTimestamp or picked through dismiss(true). Outside the day-and-time
     * mode, getSelectedTimestamp takes its date from this value.
     */
    public long timestamp;
    public final TextLabelView titleLabel;
    public final WTLinearLayout pickerLayout;
    /**
     * Null unless the type is WTPickerTimeTypeYdhm, which is why setTimestamp and
     * getSelectedTimestamp check it before use.
     */
    public NumberPicker dayPicker;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final IconTextView doneButton;

    public WTPickerTimeView(Context context) {
        this(context, WTPickerTimeType.WTPickerTimeTypeHm);
    }

    /**
     * Building the view also shows it: the title, the wheels and the done button are added to
     * contentLayout, the wheels are set to the current time, and open() runs last.
     */
    public WTPickerTimeView(Context context, WTPickerTimeType pickerType) {
        super(context);
        this.pickerType = pickerType;
        prepare();

        titleLabel = new TextLabelView(getContext(), 0);
        titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        titleLabel.setTextColor(getContext().getColor(R.color.text_b1));
        titleLabel.setAlignment(4);
        DpLinearLayoutParams titleParams = new DpLinearLayoutParams(false, 56);
        titleParams.leftMargin = ScreenUtils.dpToPx(56.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(56.0f);
        contentLayout.addView(titleLabel, titleParams);

        pickerLayout = new WTLinearLayout(getContext());
        pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        pickerLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        if (WTPickerTimeType.WTPickerTimeTypeYdhm == pickerType) {
            // Value v stands for today minus (DAY_COUNT - v) days, so 365 is today, 364 is
            // yesterday and 0 is 365 days ago.
            dayPicker = newPicker(0, DAY_COUNT);
            String[] days = new String[DAY_COUNT + 1];
            Date today = new Date();
            for (int i = 0; i <= DAY_COUNT; i++) {
                // The last entry shows the localized "today" string; every other entry is the date
                // shifted by (i - 365) * 86400 seconds and formatted as month-day and weekday.
                days[i] = i == DAY_COUNT ? getContext().getString(R.string.today)
                        : DateUtils.formatDate(DateUtils.addSeconds(today, (i - DAY_COUNT) * 86400), "MM-dd EEE");
            }
            dayPicker.setDisplayedValues(days);
            pickerLayout.addView(dayPicker, new DpLinearLayoutParams(140, 216));
        }
        // Hours run 0..23 and minutes 0..59, so any Calendar hour and minute fits the wheels.
        hourPicker = newPicker(0, 23);
        pickerLayout.addView(hourPicker, new DpLinearLayoutParams(80, 216));
        minutePicker = newPicker(0, 59);
        pickerLayout.addView(minutePicker, new DpLinearLayoutParams(80, 216));
        contentLayout.addView(pickerLayout, new DpLinearLayoutParams(false, true));

        doneButton = new IconTextView(getContext(), false);
        doneButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        doneButton.setTextColor(getContext().getColor(R.color.text_w1));
        doneButton.setAlignment(4);
        doneButton.setText(getContext().getString(R.string.done));
        doneButton.setRadius(10.0f);
        doneButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
        doneButton.setOnClickListener(new ClickDispatcher(this, 3));
        DpLinearLayoutParams doneParams = new DpLinearLayoutParams(false, 50);
        doneParams.topMargin = ScreenUtils.dpToPx(20.0f);
        doneParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        doneParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        // The navigation bar height is added to the 20dp bottom margin so the button sits above
        // that bar.
        doneParams.bottomMargin = ScreenUtils.getNavigationBarHeight(getContext()) + ScreenUtils.dpToPx(20.0f);
        contentLayout.addView(doneButton, doneParams);

        // Must come after hourPicker and minutePicker are assigned, because setTimestamp writes to
        // both.
        setTimestamp(System.currentTimeMillis());
        open();
    }

    /**
     * The formatter pads to two digits, so 7 shows as "07". The day wheel shows its displayed
     * values instead.
     */
    public final NumberPicker newPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        return picker;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /** Shows the given time (epoch milliseconds) in the wheels. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Uses the default time zone and locale, like getSelectedTimestamp, so the hour and minute
        // round-trip.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
        if (null != dayPicker) {
            // The day count is clamped to 0..DAY_COUNT so times out of range land on the first or
            // last day. For example, 2 days back gives value 363.
            int daysBack = DateUtils.daysBetween(calendar.getTime(), new Date());
            dayPicker.setValue(DAY_COUNT - Math.max(0, Math.min(DAY_COUNT, daysBack)));
        }
    }

    /** The time the wheels show: the shown day (or the day of the given time) at hour:minute. */
    public long getSelectedTimestamp() {
        Calendar calendar = Calendar.getInstance();
        if (null != dayPicker) {
            // The date is now shifted by whole days; for example, value 364 gives yesterday, whose
            // hour and minute are then replaced by the wheels.
            calendar.setTime(DateUtils.addSeconds(new Date(), (dayPicker.getValue() - DAY_COUNT) * 86400));
        } else {
            // Keeps the date of the last set or picked time, so only its hour and minute change.
            calendar.setTimeInMillis(timestamp);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        // Seconds and milliseconds are cleared so the result is a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Closes the picker; with `picked` the shown time goes to the listener first. */
    public void dismiss(boolean picked) {
        if (picked) {
            // The picked time is stored before the listener runs; with no listener the picker only
            // closes.
            timestamp = getSelectedTimestamp();
            if (null != listener) listener.onTimeChanged(timestamp);
        }
        close();
    }
}
