package app.listener;

import android.view.View;

import app.glue.Callback;
import app.ui.datepicker.WeekView;
import ui.feedback.FeedbackListAdapter;
import ui.history.HistoryAdapter;
import ui.history.HistoryDayView;

// Click on one cell of a row; kind 2: a weekday of the history week bar, kind 3: a day of the
// history week strip, kind 4: a row of the feedback list.
public final class DayClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public DayClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((WeekView) this.target).onDaySelected(this.position);
                return;
            case 3: {
                HistoryDayView.DaySelectListener listener = ((HistoryAdapter) this.target).dayClickListener;
                if (listener != null) {
                    listener.onDaySelected(this.position);
                }
                return;
            }
            default: {
                Callback callback = ((FeedbackListAdapter) this.target).callback;
                if (callback != null) {
                    callback.onItemClick(this.position);
                }
            }
        }
    }
}
