package app.timeview;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import history.DateSelectorView;
import remind.PlainThumbnailView;
import app.widget.TextLabelView;

public final class HistoryHeaderView extends RoundedRelativeLayout {

    public TextLabelView timeText;

    public PlainThumbnailView leftButton;

    public PlainThumbnailView rightButton;

    public DateSelectorView dateSelector;

    public PlainThumbnailView dayLabel;

    public HistoryHeaderView(Context context) {
        super(context);
    }

    public void setDateType(WTEnumUtils.WTHistoryDateType wTHistoryDateType) {
        this.dayLabel.setHidden(WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != wTHistoryDateType);
    }

    public void setTimeText(String str) {
        this.timeText.setText(str);
    }
}
