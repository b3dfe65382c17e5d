/*
 * Holds one day cell of the history row; HistoryAdapter creates and assigns its progress ring and
 * placeholder image, and DaySelectListener reports a chosen cell's position.
 */
package ui.history;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;

import progress.DualRingProgressView;

public final class HistoryDayView extends RoundedRelativeLayout {
    public DualRingProgressView progressView;
    public RoundImageView image;

    public interface DaySelectListener {
        void onDaySelected(int position);
    }

    public HistoryDayView(Context context) {
        super(context);
    }
}
