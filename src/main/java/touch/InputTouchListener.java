package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.waterinput.WaterAmountCell;

// kind 1: a touch on the value of a cell that takes no typing acts as a tap on the whole cell
// (which opens its picker); cells that take typing let the input field handle it
public final class InputTouchListener implements View.OnTouchListener {
    public final WaterAmountCell cell;
    public final int kind;

    public InputTouchListener(WaterAmountCell cell, int kind) {
        this.cell = cell;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (this.cell.canInput) {
            return false;
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            this.cell.performClick();
        }
        return true;
    }
}
