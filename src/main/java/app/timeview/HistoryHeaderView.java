/*
 * Header view holding a time label, calendar, share and record buttons and a date selector. The
 * fields are assigned from outside and must be set before either setter runs.
 */
package app.timeview;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import history.ScrollHostA;
import remind.PlainThumbnailView;
import app.widget.TextLabelView;

public final class HistoryHeaderView extends RoundedRelativeLayout {

    public TextLabelView timeText;

    public PlainThumbnailView calendarButton;

    public PlainThumbnailView shareButton;

    public ScrollHostA dateSelector;

    public PlainThumbnailView recordButton;

    public HistoryHeaderView(Context context) {
        super(context);
    }

    public void setDateType(WTEnumUtils.WTHistoryDateType wTHistoryDateType) {
        // The record button is shown only for the Day type; every other type, and null, hides it.
        this.recordButton.setHidden(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != wTHistoryDateType);
    }

    public void setTimeText(String str) {
        this.timeText.setText(str);
    }
}
