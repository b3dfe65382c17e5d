/*
 * Builds a bottom sheet with a close control, no scrollbar and a content background color, whose
 * body holds an AchievementView followed by a rounded share button; all setup happens in the
 * constructor.
 */
package app.share;

import android.content.Context;
import android.widget.LinearLayout;

import app.anim.BottomSheetView;
import remind.IconTextView;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import ui.achievement2.AchievementView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import java.util.Date;

/**
 * Bottom-sheet wrapper hosting an {@link AchievementView} chart for today and a
 * "share achievement" button.
 */
public final class AchievedShareSheet extends BottomSheetView {

    public static final int DEFAULT_MODE = 0;

    public final AchievementView chart;

    public AchievedShareSheet(final Context context) {
        super(context);
        this.applyTopMargin();
        this.setShowClose(true);

        this.setHideScrollBar(true);
        this.setContentBackgroundColor(this.getContext().getColor(R.color.bg_blue_sec));

        {
            chart = new AchievementView(this.getContext());
            // The date is taken once at construction, so a sheet kept open past midnight still
            // shows the earlier day.
            chart.setDate(new Date());

            DpLinearLayoutParams dpLinearLayoutParams = new DpLinearLayoutParams(false, true);
            // Added first, so the chart comes before the button in body's child order.
            this.body.addView(chart, dpLinearLayoutParams);
        }

        {
            IconTextView button = new IconTextView(this.getContext(), false);
            button.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            button.setTextColor(this.getContext().getColor(R.color.text_w1));

            button.setAlignment(4);
            button.setText(this.getContext().getString(R.string.achieved_share));

            button.setRadius(10);
            button.setBackgroundColor(this.getContext().getColor(R.color.system_primary));

            button.setOnClickListener(new ClickHandler(this, 10));

            LinearLayout.LayoutParams layoutParams = new DpLinearLayoutParams(false, 50);
            layoutParams.topMargin = ScreenUtils.dpToPx(20);
            layoutParams.leftMargin = ScreenUtils.dpToPx(16);
            layoutParams.rightMargin = ScreenUtils.dpToPx(16);
            // The bottom margin leaves space below the button at the sheet's lower edge.
            layoutParams.bottomMargin = ScreenUtils.dpToPx(40);

            this.body.addView(button, layoutParams);
        }
    }
}
