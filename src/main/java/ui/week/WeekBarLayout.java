/*
 * Holds a selected time index and an array of day labels, both assigned by its user; the
 * constructor sets neither.
 */
package ui.week;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

public final class WeekBarLayout extends WTLinearLayout {
    public static final int DEFAULT_COUNT = 0;

    public int selectedTimeIndex;
    public TextLabelView[] dayLabels;

    public WeekBarLayout(Context context) {
        super(context);
    }
}
