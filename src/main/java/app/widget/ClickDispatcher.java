/*
 * Routes clicks from several widgets through one View.OnClickListener: kind picks a branch, target
 * is cast to the type that branch expects, and value carries the index or day the click stands
 * for. Kind 0 passes an icon index to an IconLabelView's listener. Kind 1 opens a time picker for
 * a WeekBarLayout. Kind 2 moves a DrinkTypeAdapter's selection, and any other kind toggles a
 * weekday in the saved profile. A target of the wrong type for its kind fails with
 * ClassCastException when the click happens, not when the dispatcher is built.
 */
package app.widget;

import android.view.View;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;

import app.base.BaseActivity;
import app.dispatch.MultiTypeCallback;
import app.drinktype.DrinkTypeAdapter;
import app.ui.DpRelativeLayoutParams;
import ui.week.WeekBarLayout;
import weekday.WeekDayAdapter;

// Shared click listener; kind selects which target type handles the click.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector: 0, 1 and 2 each have their own case, and every other value falls to the
     * weekday toggle.
     */
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments come in the order value, kind, target; IconLabelView builds its icons with
     * (index, 0, this).
     */
    public ClickDispatcher(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                IconLabelView.IconClickListener listener = ((IconLabelView) this.target).listener;
                // When no listener is set, the click is dropped.
                if (listener != null) {
                    listener.onIconClick(this.value);
                }
                return;
            }
            case 1: {
                WeekBarLayout weekBar = (WeekBarLayout) this.target;
                weekBar.selectedTimeIndex = this.value;
                System.currentTimeMillis();
                String title;
                long timestamp;
                // Value 0 picks the wake-up time and any other value picks the sleeping time; the
                // saved time string is parsed to give the picker its starting point.
                if (this.value == 0) {
                    title = weekBar.getContext().getString(R.string.choose_wake_up_time);
                    timestamp = DateUtils.parseTime(WTRemindData.getInstance().wakeUpDateString);
                } else {
                    title = weekBar.getContext().getString(R.string.choose_sleeping_time);
                    timestamp = DateUtils.parseTime(WTRemindData.getInstance().sleepDateString);
                }
                WTPickerTimeView pickerView = new WTPickerTimeView(weekBar.getContext());
                pickerView.setTitle(title);
                pickerView.setTimestamp(timestamp);
                pickerView.listener = new MultiTypeCallback(weekBar, 20);
                // The picker is laid over the activity's root layout, so the week bar's context
                // must be a BaseActivity or this cast throws.
                BaseActivity activity = (BaseActivity) weekBar.getContext();
                DpRelativeLayoutParams pickerParams = new DpRelativeLayoutParams();
                activity.rootLayout.addView(pickerView, pickerParams);
                return;
            }
            case 2: {
                DrinkTypeAdapter drinkTypeAdapter = (DrinkTypeAdapter) this.target;
                drinkTypeAdapter.selectedIndex = this.value;
                drinkTypeAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                WeekDayAdapter adapter = (WeekDayAdapter) this.target;
                // Weekdays are stored as decimal strings, so value 3 toggles the entry "3": it is
                // removed if present and added if absent.
                String day = String.valueOf(this.value);
                if (WTProfileData.getInstance().getSelectedWeekdays().contains(day)) {
                    WTProfileData.getInstance().getSelectedWeekdays().remove(String.valueOf(this.value));
                } else {
                    WTProfileData profileData = WTProfileData.getInstance();
                    String addedDay = String.valueOf(this.value);
                    if (!profileData.getSelectedWeekdays().contains(addedDay)) {
                        profileData.getSelectedWeekdays().add(addedDay);
                    }
                }
                // Refresh so the changed weekday selection is redrawn.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
