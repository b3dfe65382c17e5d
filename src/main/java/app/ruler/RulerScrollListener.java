/*
 * Keeps a RulerView's scroll bookkeeping in step with its RecyclerView. It flags user drags and
 * posts a task on the main thread when a drag comes to rest. After each scroll it updates the
 * running offset and the value shown in the tooltip bubble.
 */
package app.ruler;

import androidx.recyclerview.widget.RecyclerView;

import app.glue.Callback;
import app.tasks.DispatchRunnable;
import weight.TooltipView;
import app.ui.ThreadUtils;

import com.lanratix.brirora.common.model.utils.AppUtils;

public final class RulerScrollListener extends RecyclerView.OnScrollListener {
    public final RulerView ruler;

    public RulerScrollListener(RulerView ruler) {
        this.ruler = ruler;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RulerView ruler = this.ruler;
        // State 0 is idle and 1 is dragging. State 2, settling, leaves the flag as it is, so a
        // fling that follows a drag still counts as a drag when it stops.
        if (newState == 0) {
            if (ruler.dragging) {
                ThreadUtils.runOnMainThread(new DispatchRunnable(ruler, 6));
            }
            ruler.dragging = false;
        } else {
            if (1 == newState) {
                ruler.dragging = true;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RulerView ruler = this.ruler;
        // The offset is the sum of every dx, so it matches the list's position only if both start
        // at zero.
        ruler.scrollOffset += dx;
        Callback bubble = ruler.bubble;
        if (bubble != null) {
            int value = ruler.getRuler();
            TooltipView popup = (TooltipView) bubble.target;
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            String unit = AppUtils.getWeightUnit(popup.unit);
            sb.append(unit);
            String text = sb.toString();
            popup.valueLabel.setText(text);
        }
    }
}
