/*
 * Lists the seven days of the current week, each with a check icon that is on when that weekday is
 * one of the profile's days off. The constructor fixes the first day once. Each bind adds whole
 * days to it, marks the day from WTProfileData, shows the divider on every row except the first,
 * and attaches a ClickDispatcher built from the day of week and this adapter. onCreateViewHolder
 * builds each row's divider, icon and label in code.
 */
package weekday;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.ClickDispatcher;
import app.widget.TextLabelView;

import java.util.Calendar;
import java.util.Date;

public final class WeekDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor, so an adapter that stays alive past the end of the week keeps
     * showing the week in which it was created.
     */
    public final Date weekStart;

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public final WeekDayCell cell;

        public DayViewHolder(WeekDayCell weekDayCell) {
            super(weekDayCell);
            this.cell = weekDayCell;
        }
    }

    public WeekDayAdapter() {
        Calendar instance = Calendar.getInstance();
        // Field 7 is DAY_OF_WEEK and 1 is SUNDAY. The Sunday chosen is the one in the current week
        // as this Calendar defines weeks, and the current time of day is kept.
        instance.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        this.weekStart = instance.getTime();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The row count is fixed at seven, one for each day of the week.
        return 7;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        // Offsets are whole days counted in seconds. For example, i = 3 gives 259200 seconds,
        // which is three days after weekStart. The long multiply is narrowed back to int, and for
        // positions 0 to 6 the largest value, 518400, fits easily.
        Date dateFromToday = DateUtils.addSeconds(this.weekStart, (int) (i * 86400L));
        WeekDayCell cell = dayViewHolder.cell;
        cell.setDate(dateFromToday);
        int dayOfWeek = DateUtils.getDayOfWeek(dateFromToday);
        // Days off are stored as strings, so the day-of-week number is turned into a String before
        // the lookup.
        cell.setSelected(WTProfileData.getInstance().getDayOffs().contains(String.valueOf(dayOfWeek)));
        // The first row gets no divider line above it.
        cell.setShowLine(i != 0);
        // A new dispatcher is attached on every bind, so a recycled row never keeps the day of its
        // earlier position.
        cell.setOnClickListener(new ClickDispatcher(dayOfWeek, 3, this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        WeekDayCell cell = new WeekDayCell(parent.getContext());
        // Each row is 44dp tall.
        DpRelativeLayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(false, 44);
        cell.setLayoutParams(dpRelativeLayoutParams);
        cell.setBackgroundColor(cell.getContext().getColor(R.color.bg_item));
        RoundedRelativeLayout roundedRelativeLayout = new RoundedRelativeLayout(cell.getContext());
        cell.divider = roundedRelativeLayout;
        roundedRelativeLayout.setBackgroundColor(cell.getContext().getColor(R.color.system_line));
        // A 1-pixel line that starts 16dp from the left edge, which is the same inset as the check
        // icon.
        RelativeLayout.LayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams(-1, 1, 0);
        dpRelativeLayoutParams2.leftMargin = ScreenUtils.dpToPx(16.0f);
        cell.addView(cell.divider, dpRelativeLayoutParams2);
        RoundImageView imageView = new RoundImageView(cell.getContext(), 0);
        cell.checkIcon = imageView;
        imageView.setImageResource(R.drawable.uni_btn_selecte);
        RelativeLayout.LayoutParams dpRelativeLayoutParams3 = new DpRelativeLayoutParams(20, 20);
        dpRelativeLayoutParams3.leftMargin = ScreenUtils.dpToPx(16.0f);
        // Rule 15 is CENTER_VERTICAL, so the 20dp icon is centred vertically in the 44dp row.
        dpRelativeLayoutParams3.addRule(15);
        cell.addView(cell.checkIcon, dpRelativeLayoutParams3);
        TextLabelView textLabelView = new TextLabelView(cell.getContext(), 0);
        cell.dateText = textLabelView;
        textLabelView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        cell.dateText.setTextColor(cell.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams dpRelativeLayoutParams4 = new DpRelativeLayoutParams();
        // The 52dp left margin clears the icon: a 16dp inset, plus the 20dp icon, plus a 16dp gap.
        dpRelativeLayoutParams4.leftMargin = ScreenUtils.dpToPx(52.0f);
        dpRelativeLayoutParams4.rightMargin = ScreenUtils.dpToPx(16.0f);
        cell.addView(cell.dateText, dpRelativeLayoutParams4);
        return new DayViewHolder(cell);
    }
}
