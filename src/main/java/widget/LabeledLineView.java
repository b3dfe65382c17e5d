package widget;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;
import ui.divider.DividerLineView;

// One y-axis row of the history chart: a value label over a dashed line.
public final class LabeledLineView extends RoundedRelativeLayout {
    public TextLabelView label;
    public DividerLineView line;

    public LabeledLineView(Context context) {
        super(context);
    }

    public void setText(String text) {
        this.label.setText(text);
    }
}
