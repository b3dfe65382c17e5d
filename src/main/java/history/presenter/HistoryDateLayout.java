/*
 * Ties a header, a history data view and a summary chart to one history date type. The fields are
 * assigned from outside and must be set before setDateType or getSelectedDate, which use them
 * without null checks. setDateType pushes the type to both views, then recomputes the chart's
 * count and today flag the same way RangeListener does on range changes.
 */
package history.presenter;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Date;

import app.header.HeaderLayout;
import app.history.HistorySummaryView;
import app.glue.k0_2;
import summary.SummaryView;

/**
 * date 布局
 */
public final class HistoryDateLayout extends RoundedRelativeLayout {
  public HeaderLayout titleView;
  public HistorySummaryView historyData;
  public SummaryView chartView;
  public k0_2 controller;
  public WTEnumUtils.WTHistoryDateType dateType;

  public Date getSelectedDate() {
    Date result = null;
    for( int i = 0; i < 4; i++ ) {
      // This matches on historyData's own dateType, not this layout's field, and returns null when
      // none of the first four types match.
      if( HistorySummaryView.DATE_TYPES[ i ] == historyData.dateType ) {
        result = historyData.typeViews[ i ].getStartDate();
        break;
      }
    }
    return result;
  }

  public void setDateType( WTEnumUtils.WTHistoryDateType dateType ) {
    this.dateType = dateType;
    chartView.setDateType( dateType );
    chartView.setHidden( WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType );
    historyData.setDateType( dateType );
    if( WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType ) {
      titleView.setText( getContext().getString( R.string.water_intake ) );
    } else {
      titleView.setText( getContext().getString( R.string.average ) );
    }
    SummaryView chartView = this.chartView;
    HistorySummaryView historyData = this.historyData;
    WTEnumUtils.WTHistoryDateType dateType1 = this.dateType;
    int result = 0;
    for( int i = 0; i < 4; i++ ) {
      if( HistorySummaryView.DATE_TYPES[ i ] == dateType1 ) {
        result = historyData.amounts[ i ];
        break;
      }
    }
    // These reads come after historyData.setDateType, so the amount and the selected date come
    // from the data view under the new type.
    boolean selectedMode = DateUtils.isToday( this.historyData.getSelectedDate() );
    chartView.count = result;
    chartView.selectedMode = selectedMode;
    chartView.refresh();
  }

  public HistoryDateLayout( Context context ) {
    super( context );
  }
}
