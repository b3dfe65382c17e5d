package app.statistics;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import java.util.Date;

import app.scroll.DayBarView;

public final class AverageValueListener implements DayBarView.ChangeListener {
    public final AverageStatsView view;

    public AverageValueListener(AverageStatsView view) {
        this.view = view;
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onValueChanged(float value) {
        this.view.averageView.setText(WTAppOneDrinkData.formatAmount(value, false));
    }

    @Override
    public final void onRangeChanged(Date start, Date end) {
        // No-op
    }
}
