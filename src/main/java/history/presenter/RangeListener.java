/*
 * Reacts to a history chart's range changes by reloading drinks through the layout's controller,
 * when one is set, and refreshing the layout's summary chart. The summary count is the historyData
 * amount at the index whose DATE_TYPES entry matches the layout's dateType, or 0 if none of the
 * first four match. selectedMode records whether the selected date is today. Count and average
 * callbacks are ignored.
 */
package history.presenter;

import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.util.Date;

import app.scroll.DayBarView;
import app.history.HistorySummaryView;
import history.HistoryView;
import summary.SummaryView;

public final class RangeListener implements DayBarView.HistoryChartListener {
  public final HistoryDateLayout view;

  public RangeListener( HistoryDateLayout view ) {
    this.view = view;
  }

  @Override
  public void onCountChanged( int count ) {

  }

  @Override
  public void onAverageChanged( float avg ) {

  }

  @Override
  public void onRangeChanged( Date beginDate, Date endDate ) {
    if( view.controller != null ) {
      view.controller.b( null );
    }
    SummaryView chartView = view.chartView;
    HistorySummaryView historyData = view.historyData;
    WTEnumUtils.WTHistoryDateType dateType = view.dateType;
    int result = 0;
    for( int i = 0; i < 4; i++ ) {
      if( HistorySummaryView.DATE_TYPES[ i ] == dateType ) {
        result = historyData.amounts[ i ];
        break;
      }
    }
    boolean selectedMode = DateUtils.isToday( view.historyData.getSelectedDate() );
    chartView.count = result;
    chartView.selectedMode = selectedMode;
    chartView.refresh();
  }
}
