/*
 * A weekday row for the days-off list, made of a divider, a check icon and a weekday label. All
 * three are assigned by WeekDayAdapter.onCreateViewHolder, and the setters use them with no null
 * checks.
 */
package weekday;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.widget.TextLabelView;

import java.util.Date;

public final class WeekDayCell extends RoundedRelativeLayout {
    public RoundedRelativeLayout divider;
    public RoundImageView checkIcon;
    public TextLabelView dateText;

    public WeekDayCell(Context context) {
        super(context);
    }

    public final void setDate(Date date) {
        // Shows only the weekday name, not the full date.
        this.dateText.setText(DateUtils.getWeekdayName(date, false));
    }

    /**
     * Overrides the View method so that selection swaps the check icon between the plain and
     * selected images. The super method is not called.
     */
    @Override
    public final void setSelected(boolean z) {
        this.checkIcon.setImageResource(z ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
    }

    public final void setShowLine(boolean z) {
        // Inverted, because the divider's own method takes "hidden" while this method takes
        // "show".
        this.divider.setHidden(!z);
    }
}
