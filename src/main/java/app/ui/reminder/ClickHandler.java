/*
 * One click listener class serving two targets chosen by mode. Mode 0 asks a ReminderIntervalView
 * to select the stored position, and any other mode sets a DrinkIconAdapter's selectedIndex and
 * then refreshes it. The target must be of the type its mode expects, or the cast throws.
 */
package app.ui.reminder;

import android.view.View;

import app.ui.drinkicon.DrinkIconAdapter;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;

    public ClickHandler(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ReminderIntervalView) this.target).selectInterval(this.position);
                break;
            default: {
                DrinkIconAdapter adapter = (DrinkIconAdapter) this.target;
                adapter.selectedIndex = this.position;
                adapter.refresh();
                break;
            }
        }
    }

}
