/*
 * Supplies a RecyclerView with one card per month, each built in code as a CalendarMonthView
 * holding a month label, a checked-in count label, a hidden completion badge, a row of seven
 * weekday labels and a seven-column day grid backed by DayAdapter. onCreateViewHolder assembles
 * the card and assigns the view's public fields. onBindViewHolder then hands each card a date
 * derived from baseDate and the row position, and CalendarMonthView.setDate reads those fields, so
 * they have to be assigned before any bind. The row count comes only from the public itemCount
 * field, which callers set directly.
 */
package calendar3;

import android.util.Size;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import remind.IconTextView;

import ui.layout.ContentLayout;

import app.calendar2.DayAdapter;

import decoration.GridSpacingDecoration;

import java.util.Date;

public final class CalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Anchor month for position 0. It stays null until the first bind replaces it with the current
	 * time, and rows already bound keep their old month until they are bound again.
	 */
	public Date baseDate;
	/**
	 * Number of month rows. It starts at 0, so nothing shows until a caller sets it, and nothing
	 * here notifies the RecyclerView, so callers must do that after changing it.
	 */
	public int itemCount;

	@Override
	public final int getItemCount() {
		return this.itemCount;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
		// Lazy default: the first bound row fixes the anchor at the moment of that bind, and later
		// binds reuse it.
		if (this.baseDate == null) {
			this.baseDate = new Date();
		}
		// The position is the month offset given to subtractMonths, so position 0 gets baseDate's
		// month and position 3 is three months away from it. setDate moves the result to the first
		// of its month, so the day of month here does not matter.
		Date date = DateUtils.subtractMonths(this.baseDate, position);
		monthViewHolder.view.setDate(date);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final CalendarMonthView calendarItemView = new CalendarMonthView(parent.getContext());
		calendarItemView.setLayoutParams(new DpRelativeLayoutParams(false, true));
		calendarItemView.setBackgroundColor(calendarItemView.getContext().getColor(R.color.bg_item));
		calendarItemView.setRadius(20);

		// date label
		calendarItemView.labelView = new TextLabelView(calendarItemView.getContext(), 12);
		calendarItemView.labelView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 14);
		calendarItemView.labelView.setTextColor(calendarItemView.getContext().getColor(R.color.text_b1));
		calendarItemView.labelView.setAlignment(4);
		calendarItemView.labelView.setBackgroundColor(calendarItemView.getContext().getColor(R.color.system_placeholder_gray));
		calendarItemView.labelView.setRadius(0);
		// The month label is placed 16dp in from the card's top-left corner and sized to its text.
		DpRelativeLayoutParams layoutParams = new DpRelativeLayoutParams(true, 24);
		layoutParams.leftMargin = ScreenUtils.dpToPx(16);
		layoutParams.topMargin = ScreenUtils.dpToPx(16);
		calendarItemView.labelView.setFitContent(true);
		calendarItemView.addView(calendarItemView.labelView, layoutParams);

		// checked-in count label
		calendarItemView.textView = new TextLabelView(calendarItemView.getContext(), 12);
		calendarItemView.textView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 14);
		calendarItemView.textView.setTextColor(calendarItemView.getContext().getColor(R.color.text_b1));
		calendarItemView.textView.setAlignment(4);
		calendarItemView.textView.setBackgroundColor(calendarItemView.getContext().getColor(R.color.system_placeholder_gray));
		calendarItemView.textView.setRadius(0);
		layoutParams = new DpRelativeLayoutParams(true, 24);
		layoutParams.rightMargin = ScreenUtils.dpToPx(16);
		layoutParams.topMargin = ScreenUtils.dpToPx(16);
		// The count label takes the top-right corner, and the badge below uses the same corner.
		// setDate shows only one of the two at a time.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		calendarItemView.textView.setFitContent(true);
		calendarItemView.addView(calendarItemView.textView, layoutParams);

		// badge shown when every day of the month is checked in
		calendarItemView.imageTextView = new IconTextView(calendarItemView.getContext(), false);
		calendarItemView.imageTextView.setFont(WTTypefaceUtils.Font.RoundedMedium, 12);
		calendarItemView.imageTextView.setTextColor(calendarItemView.getContext().getColor(R.color.text_w1));
		calendarItemView.imageTextView.setText(calendarItemView.getContext().getString(R.string.check_in_clear));
		calendarItemView.imageTextView.setImageResource(R.drawable.setting_img_checkin_clear);
		calendarItemView.imageTextView.updateMargins(8, 8, 0);
		calendarItemView.imageTextView.setImageSize(16, 16);
		calendarItemView.imageTextView.setBackgroundColor(calendarItemView.getContext().getColor(R.color.system_orange));
		calendarItemView.imageTextView.setRadius(0);
		// Starts hidden; setDate unhides it only when the number of checked-in days reaches the
		// month's day count.
		calendarItemView.imageTextView.setHidden(true);
		layoutParams = new DpRelativeLayoutParams(true, 24);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = ScreenUtils.dpToPx(16);
		layoutParams.topMargin = ScreenUtils.dpToPx(16);
		calendarItemView.imageTextView.refreshTextStyle(true);
		calendarItemView.addView(calendarItemView.imageTextView, layoutParams);

		// weekday list
		calendarItemView.weekdayRow = new ContentLayout(calendarItemView.getContext());
		WTLinearLayout weekdayLayout = new WTLinearLayout(calendarItemView.weekdayRow.getContext());
		weekdayLayout.setOrientation(LinearLayout.HORIZONTAL);
		calendarItemView.weekdayRow.addView(weekdayLayout, new DpRelativeLayoutParams());
		// Seven equal-weight labels, with AppUtils.getWeekdayLabel given indices 0 to 6, so each
		// heading sits over one of the seven grid columns.
		for (int i = 0; i < 7; i++) {
			TextLabelView labelView = new TextLabelView(calendarItemView.weekdayRow.getContext(), 0);
			labelView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
			labelView.setTextColor(calendarItemView.weekdayRow.getContext().getColor(R.color.text_b2));
			labelView.setAlignment(4);
			labelView.setText(AppUtils.getWeekdayLabel(i));

			DpLinearLayoutParams linearLayoutParams = new DpLinearLayoutParams(false);
			linearLayoutParams.weight = 1;
			weekdayLayout.addView(labelView, linearLayoutParams);
		}
		layoutParams = new DpRelativeLayoutParams(false, 28);
		// The day grid below is placed at 76dp, which is this 48dp plus the 28 given to this row's
		// layout params, so the grid starts where the weekday row ends.
		layoutParams.topMargin = ScreenUtils.dpToPx(48);
		layoutParams.leftMargin = ScreenUtils.dpToPx(16);
		layoutParams.rightMargin = ScreenUtils.dpToPx(16);
		calendarItemView.addView(calendarItemView.weekdayRow, layoutParams);

		// day grid
		calendarItemView.recyclerView = new RecyclerView(calendarItemView.getContext(), null);
		// Nested scrolling is off so the inner day grid does not take part in the scrolling of the
		// outer month list.
		calendarItemView.recyclerView.setNestedScrollingEnabled(false);
		layoutParams = new DpRelativeLayoutParams(false, true);
		layoutParams.topMargin = ScreenUtils.dpToPx(76);
		layoutParams.leftMargin = ScreenUtils.dpToPx(16);
		layoutParams.rightMargin = ScreenUtils.dpToPx(16);
		layoutParams.bottomMargin = ScreenUtils.dpToPx(16);
		// Seven columns, one per weekday. The GridSpacingDecoration below is built with the same
		// 7, and the two must change together.
		GridLayoutManager layoutManager = new GridLayoutManager(calendarItemView.getContext(), 7);
		calendarItemView.recyclerView.setLayoutManager(layoutManager);
		calendarItemView.recyclerView.setItemAnimator(new DefaultItemAnimator());

		float parentWidth = ScreenUtils.getScreenWidth(calendarItemView.getContext());
		if (ScreenUtils.isTablet(calendarItemView.getContext())) {
            parentWidth = ScreenUtils.dpToPx(340);
		}
		// Cell width is the available width minus 64dp, split over seven columns and rounded down.
		// On a 1080px screen where dpToPx(64) is 192px, (1080 - 192) / 7 = 126.86, giving 126px.
		// Tablets use a fixed 340dp width instead of the screen width.
		int sizeWidth = (int) Math.floor((parentWidth - ScreenUtils.dpToPx(64)) / 7f);
		int sizeHeight = ScreenUtils.dpToPx(28);
		Size size = new Size(sizeWidth, sizeHeight);
		// DayAdapter receives the computed cell size once, when the card is built, not on each
		// bind.
		calendarItemView.adapter = new DayAdapter(size);
		calendarItemView.recyclerView.setAdapter(calendarItemView.adapter);

		GridSpacingDecoration itemDecoration = new GridSpacingDecoration(7);
		itemDecoration.horizontalSpacing = ScreenUtils.dpToPx(8);
		itemDecoration.verticalSpacing = ScreenUtils.dpToPx(8);
		itemDecoration.topSpacing = ScreenUtils.dpToPx(0);
		calendarItemView.recyclerView.addItemDecoration(itemDecoration);
		calendarItemView.addView(calendarItemView.recyclerView, layoutParams);

		return new MonthViewHolder(calendarItemView);
	}

	/**
	 * Keeps a typed reference to the card so onBindViewHolder can call setDate without casting
	 * itemView.
	 */
	public static final class MonthViewHolder extends RecyclerView.ViewHolder {
        public final CalendarMonthView view;

		public MonthViewHolder(CalendarMonthView view) {
			super(view);
			this.view = view;
		}
	}
}
