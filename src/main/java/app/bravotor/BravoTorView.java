/*
 * Shows one day's drink records in a rounded card. setDayDate turns the date into a yyyy-MM-dd key
 * and looks that day up in the shared all-days store. It hands the day's drink times to the list
 * adapter and toggles the empty hint. The adapter and hint fields are assigned from outside and
 * must be set before setDayDate runs.
 */
package app.bravotor;

import android.content.Context;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.dispatch.MultiTypeCallback;
import app.lannoro.LannoRoAdapter;
import app.lannoro.LannoRoCell;
import app.widget.TextLabelView;

import java.util.Date;

public final class BravoTorView extends RoundedRelativeLayout {
    public LannoRoAdapter recordList;
    public TextLabelView emptyHint;
    public MultiTypeCallback header;

    public void setDayDate(Date date) {
        String dateString = DateUtils.formatDate(date, "yyyy-MM-dd");
        WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().getDayData(dateString);
        recordList.setItems(dayData.getDrinkTimes());
        // The hint is hidden whenever the day has at least one drink time, so it shows only when
        // the list is empty.
        emptyHint.setHidden(!dayData.getDrinkTimes().isEmpty());
    }

    public void setLannoRoCellListener(LannoRoCell.DrinkActionListener listener) {
        // The listener is stored on the adapter, not on this view, so it reaches the cells the
        // adapter creates.
        this.recordList.listener = listener;
    }

    public BravoTorView(Context context) {
        super(context);
    }
}
