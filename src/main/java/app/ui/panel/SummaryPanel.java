/*
 * Panel holding a header label, two round images and a stats card footer in public fields; the
 * constructor only passes the context on, so callers build and assign them.
 */
package app.ui.panel;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;
import ui.stats.StatsCardLayout;
import app.widget.TextLabelView;

public final class SummaryPanel extends WTLinearLayout {
    public static final int DEFAULT_MODE = 0;

    public TextLabelView header;
    public RoundImageView leftChart;
    public RoundImageView rightChart;

    public StatsCardLayout footer;

    public SummaryPanel(Context context) {
        super(context);
    }
}
