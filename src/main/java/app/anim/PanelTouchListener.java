/*
 * Shared touch listener for three kinds of panel, chosen by type: 1 for a history view, 0 for the
 * bottom sheet's scroll view, and any other value for a record cell. For history it hides every
 * day bar's tooltip on move, up or cancel and never consumes the event. For a cell it tracks
 * whether the finger moved, treats a release without movement as a click and hands each event to
 * the cell's gesture detector. For the sheet it decides when a downward pull on the scroll view
 * becomes a sheet drag.
 */
package app.anim;

import android.view.MotionEvent;
import android.view.View;

import androidx.activity.DeferredActionRunnable;

import app.lannoro.LannoRoCell;
import app.history.HistorySummaryView;
import app.scroll.DayBarView;
import app.ui.ThreadUtils;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import history.HistoryView;

public final class PanelTouchListener implements View.OnTouchListener {
    public final int type;
    public final RoundedRelativeLayout panel;

    public PanelTouchListener(RoundedRelativeLayout target, int kind) {
        this.type = kind;
        this.panel = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.type == 1) {
            HistoryView historyView = (HistoryView) this.panel;
            int mode = HistoryView.DEFAULT_MODE;
            // Actions 2, 3 and 1 are move, cancel and up; the loop covers the four bars in
            // typeViews.
            if (2 == event.getAction() || 3 == event.getAction() || 1 == event.getAction()) {
                HistorySummaryView summary = historyView.dayStatsView.historyData;
                for (int i = 0; i < 4; i++) {
                    DayBarView bar = summary.typeViews[i];
                    bar.touchEnded = true;
                    RoundedRelativeLayout overlay = bar.tooltip;
                    if (overlay != null) {
                        overlay.setHidden(true);
                    }
                }
                summary.getClass();
            }
            return false;
        }
        if (this.type != 0) {
            LannoRoCell cell = (LannoRoCell) this.panel;
            int cellMode = LannoRoCell.DEFAULT_INDEX;
            // Up (1) or cancel (3) takes the else branch; down (0) clears moved and move (2) sets
            // it.
            if (event.getAction() != 1 && event.getAction() != 3) {
                if (event.getAction() == 0) {
                    cell.moved = false;
                } else if (event.getAction() == 2) {
                    cell.moved = true;
                }
            } else {
                ThreadUtils.runOnMainThread(new DeferredActionRunnable(cell, 15));
                // a release without movement counts as a click on the record
                if (!cell.moved && event.getAction() == 1) {
                    LannoRoCell.DrinkActionListener listener = cell.listener;
                    if (listener != null) {
                        listener.onItemClick(cell.oneDrink);
                    }
                }
            }
            return cell.gestureDetector.onTouchEvent(event);
        }
        BottomSheetView sheet = (BottomSheetView) this.panel;
        boolean consumed = false;
        // A down only resets the state and returns false, so the scroll view still receives the
        // start of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.dragging = false;
            sheet.scrollBlocked = false;
            sheet.touchDownY = event.getRawY();
            return false;
        }
        // Up or cancel settles the sheet only if a drag began, and returns false so the scroll
        // view can finish its own gesture.
        if (1 == event.getAction() || 3 == event.getAction()) {
            if (sheet.dragging) {
                sheet.settle();
            }
            return consumed;
        }
        if (2 == event.getAction()) {
            if (sheet.dragging) {
                consumed = sheet.gestureDetector.onTouchEvent(event);
            } else {
                // A drag starts only when the finger is below its touch-down point, the scroll
                // view sits at its top and scrolling is not blocked; e.g. a down at 400, a move at
                // 430 and scrollY 0 start a drag. Once started, the drag lasts until the next
                // down, and the detector's result decides whether the scroll view sees the event.
                boolean pulling = false;
                if (event.getRawY() - sheet.touchDownY > 0.0f &&
                    sheet.scrollView != null &&
                    sheet.scrollView.getScrollY() <= 0 &&
                    !sheet.scrollBlocked) {
                    pulling = true;
                }
                sheet.dragging = pulling;
                // Setting lastY before feeding the detector makes the first onScroll delta zero,
                // so the sheet does not jump.
                sheet.lastY = event.getRawY();
                if (sheet.dragging) {
                    consumed = sheet.gestureDetector.onTouchEvent(event);
                }
            }
        }
        return consumed;
    }
}
