package app.history;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import app.range.RangeListener;
import app.scroll.DayBarView;

import java.util.Date;

public final class HistoryCellListener implements DayBarView.DayBarListener {
    public final HistorySummaryView parent;
    public final int index;

    public HistoryCellListener(HistorySummaryView parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onSelected(int position) {
        parent.amounts[index] = position;
    }

    @Override
    public final void onAmountChanged(float amount) {
        HistorySummaryView view = parent;
        String text = WTAppOneDrinkData.formatAmount(amount, false);
        view.labels[index] = text;
        parent.refreshLabel();
    }

    @Override
    public final void onRangeChanged(Date begin, Date end) {
        RangeListener listener = parent.rangeListener;
        if (listener != null) {
            listener.onRangeChanged(begin, end);
        }
    }
}
