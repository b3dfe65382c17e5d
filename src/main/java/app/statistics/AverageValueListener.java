/*
 * Passes a DayBarView chart's average to an AverageStatsView: each onAverageChanged value is
 * formatted as an amount and written to the card's averageView, while count and range callbacks do
 * nothing.
 */
package app.statistics;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import java.util.Date;

import app.scroll.DayBarView;

public final class AverageValueListener implements DayBarView.HistoryChartListener {
    public final AverageStatsView view;

    public AverageValueListener(AverageStatsView view) {
        this.view = view;
    }

    @Override
    public final void onCountChanged(int index) {
    }

    @Override
    public final void onAverageChanged(float value) {
        this.view.averageView.setText(WTAppOneDrinkData.formatAmount(value, false));
    }

    @Override
    public final void onRangeChanged(Date start, Date end) {
        // No-op
    }
}
