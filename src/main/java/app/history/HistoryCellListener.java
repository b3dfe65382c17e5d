/*
 * Forwards callbacks from one history bar chart to the summary view that owns it. The index ties
 * each listener to that chart's slot in the summary's per-type arrays.
 */
package app.history;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;


import app.scroll.DayBarView;

import java.util.Date;

public final class HistoryCellListener implements DayBarView.HistoryChartListener {
    public final HistorySummaryView parent;
    public final int index;

    public HistoryCellListener(HistorySummaryView parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onCountChanged(int position) {
        parent.amounts[index] = position;
    }

    @Override
    public final void onAverageChanged(float amount) {
        HistorySummaryView view = parent;
        String text = WTAppOneDrinkData.formatAmount(amount, false);
        view.labels[index] = text;
        // The text is shown only if this index matches the summary's current date type; otherwise
        // it is stored for later.
        parent.refreshLabel();
    }

    @Override
    public final void onRangeChanged(Date begin, Date end) {
        // Range changes are passed on only when the summary has an outside listener.
        DayBarView.HistoryChartListener listener = parent.rangeListener;
        if (listener != null) {
            listener.onRangeChanged(begin, end);
        }
    }
}
