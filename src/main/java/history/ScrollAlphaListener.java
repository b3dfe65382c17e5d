/*
 * Fades a screen's header in as its content scrolls. kind picks the screen: 0 for HistoryView and
 * any other value for ReminderSettingsView, and target must be of that class or the cast throws.
 * Alpha is the scroll offset divided by the header height, clamped to 0..1.
 */
package history;

import android.view.View;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.scroll.DayBarView;
import reminder2.ReminderSettingsView;
import app.history.HistorySummaryView;

public final class ScrollAlphaListener implements View.OnScrollChangeListener {
    public final int kind; // 0 -> HistoryView, otherwise ReminderSettingsView
    public final RoundedRelativeLayout target;

    public ScrollAlphaListener(RoundedRelativeLayout target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.kind) {
            case 0: {
                HistoryView view = (HistoryView) this.target;
                float scrollOffset = view.scrollView.computeVerticalScrollOffset();
                float height = view.topBar.getHeight();
                float progress = 0.0F;
                // A zero height, as before layout, leaves alpha at 0 instead of dividing by zero.
                // Example: an offset of 30 over a height of 120 gives 0.25, and an offset of 300
                // clamps to 1.
                if (height > 0.0F) {
                    progress = (float) Math.max(Math.min(scrollOffset / height, 1.0F), 0.0F);
                }
                view.topBar.setAlpha(progress);
                HistorySummaryView dayStatsView = view.dayStatsView.historyData;
                // Each scroll event ends touch tracking on the four day bars and hides any open
                // tooltip; typeViews needs at least four entries.
                for (int i = 0; i < 4; i++) {
                    DayBarView dayView = dayStatsView.typeViews[i];
                    dayView.touchEnded = true;
                    RoundedRelativeLayout dayLayout = dayView.tooltip;
                    if (dayLayout != null) {
                        dayLayout.setHidden(true);
                    }
                }
                dayStatsView.getClass();
                return;
            }
            default:
                ReminderSettingsView settingsView = (ReminderSettingsView) this.target;
                float scrollOffsetSettings = settingsView.scrollView.computeVerticalScrollOffset();
                float containerHeight = settingsView.headerView.getHeight();
                float containerProgress = 0.0F;
                // Same clamped ratio as the history case, applied to headerView.
                if (containerHeight > 0.0F) {
                    containerProgress = (float) Math.max(Math.min(scrollOffsetSettings / containerHeight, 1.0F), 0.0F);
                }
                settingsView.headerView.setAlpha(containerProgress);
        }
    }
}
