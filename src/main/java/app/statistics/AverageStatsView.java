/*
 * Builds a statistics card showing an average. It holds a header titled with the average string, a
 * large label for the average amount and a bar chart for the given date type with its curve
 * hidden. The chart's listener is an AverageValueListener holding this view, which writes each new
 * average into averageView.
 */
package app.statistics;

import android.content.Context;
import android.widget.RelativeLayout;

import app.header.HeaderLayout;
import app.scroll.DayBarView;
import app.widget.TextLabelView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class AverageStatsView extends RoundedRelativeLayout {
    // UI Components
    public final TextLabelView averageView;
    public final DayBarView chartView;

    public AverageStatsView(Context context, WTEnumUtils.WTHistoryDateType dateType) {
        super(context);
        this.setBackgroundColor(this.getContext().getColor(R.color.bg_item));

        HeaderLayout header = new HeaderLayout(this.getContext());
        header.setText(this.getContext().getString(R.string.average));
        this.addView(header, new DpRelativeLayoutParams(false, 48));

        this.averageView = new TextLabelView(this.getContext(), 0);
        this.averageView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 28);
        this.averageView.setTextColor(this.getContext().getColor(R.color.system_primary));

        RelativeLayout.LayoutParams averageParams = new DpRelativeLayoutParams(false, 34);
        averageParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        averageParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        // A top margin of 48 places the label just below the 48-tall header.
        averageParams.topMargin = ScreenUtils.dpToPx(48.0F);
        // Rule 0 is RelativeLayout.LEFT_OF, keeping the label's right edge left of the view with
        // id right_view_id.
        averageParams.addRule(0, R.id.right_view_id);
        this.addView(averageView, averageParams);

        this.chartView = new DayBarView(this.getContext(), dateType);
        this.chartView.curveView.setHidden(true);
        this.chartView.listener = new AverageValueListener(this);

        DpRelativeLayoutParams chartParams = new DpRelativeLayoutParams(false, 180);
        chartParams.topMargin = ScreenUtils.dpToPx(46.0F);
        chartParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
        this.addView(chartView, chartParams);
    }
}
