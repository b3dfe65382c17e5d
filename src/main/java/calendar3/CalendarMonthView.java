/*
 * Fills one month card from a date. setDate moves the date to the first of its month, writes the
 * month title, looks up a check-in for each day, and hands the checked days, weekday offset, start
 * date and day count to the grid's DayAdapter before refreshing it. The child view fields are
 * assigned from outside by CalendarMonthAdapter and must be non-null before setDate runs.
 */
package calendar3;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

import remind.IconTextView;

import ui.layout.ContentLayout;

import app.calendar2.DayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CalendarMonthView extends RoundedRelativeLayout {

	public TextLabelView labelView;
	public TextLabelView textView;
	public ContentLayout weekdayRow;
	public RecyclerView recyclerView;
	public IconTextView imageTextView;

	public DayAdapter adapter;

	public CalendarMonthView(Context context) {
		super(context);
	}

	public void setDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		date = calendar.getTime();
		// The month's real length, for example 29 for February in a leap year.
		int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int index = DateUtils.getDayOfWeek(date);

		labelView.setText(DateUtils.formatLocalizedDate(date, false, true));
		List<String> itemList = new ArrayList<>();

		int count = 0;
		for (int i = 0; i < dayCount; i++) {
			// Day i is i whole days of seconds after the first. Checked days are recorded by
			// zero-based index, so the 1st is "0".
			Date date2 = DateUtils.addSeconds(date, (int) (i * 24L * 60L * 60L));
			if (((Date) WTAchievementData.findCheckIn(date2, WTAchievementData.getInstance().getRecords()).second) != null) {
				itemList.add(String.valueOf(i));
				count++;
			}
		}
		adapter.selectedDays = new ArrayList<>(itemList);
		// A full month shows the badge and hides the count. Otherwise the count label reads, for
		// example, "12/30".
		imageTextView.setHidden(!(count >= dayCount));
		textView.setHidden(!(count < dayCount));
		textView.setText(count + "/" + dayCount);

		adapter.todayIndex = (index - 1);
		adapter.startDate = date;
		adapter.pastDayCount = dayCount;
		adapter.notifyDataSetChanged();
	}
}
