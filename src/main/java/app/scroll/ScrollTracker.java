package app.scroll;

import androidx.activity.DeferredActionRunnable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThreadUtils;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;

/**
 * Tracks scroll / drag state of the bar track recycler:
 *  - updates {@link DayBarView#scrollOffset} from horizontal scroll deltas
 *  - flips {@link DayBarView#settled} while dragging and {@link DayBarView#moved} when settling
 *  - posts a follow-up task to the main thread when a drag ends outside the day view
 *  - hides the overlay while the list is settling.
 */
public final class ScrollTracker extends RecyclerView.OnScrollListener {

    public final DayBarView host;

    public ScrollTracker(final DayBarView host) {
        this.host = host;
    }

    @Override
    public final void onScrolled(final RecyclerView view, final int dx, final int dy) {
        host.scrollOffset += dx;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView view, int newState) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {

            if (host.settled && WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay != host.dateType) {
                ThreadUtils.runOnMainThread(new DeferredActionRunnable(host, 13));
            }

            host.settled = false;
        } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            host.settled = true;

        } else if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
            host.moved = true;

            if (host.tooltip != null) {
                host.tooltip.setHidden(true);
            }
        }
    }
}
