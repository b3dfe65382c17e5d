package app.history.view;

import android.view.View;

import history.HistoryView;

// Buttons of the history date bar; kind 0: the calendar, kind 1: back to today.
public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryDateView target;
    public final int kind;

    public HistoryClickListener(HistoryDateView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (null == target.host) {
            return;
        }
        if (0 == kind) {
            HistoryView.openCalendar(target.host.owner);
        } else {
            target.host.owner.refresh(true);
        }
    }
}
