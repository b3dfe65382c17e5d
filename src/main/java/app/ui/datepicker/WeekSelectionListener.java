package app.ui.datepicker;

import app.ui.recycler.PagerSnapHelper;

public final class WeekSelectionListener implements PagerSnapHelper.PageCallback {
    public final WeekView owner;

    public WeekSelectionListener(WeekView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSettled(int normalizedOffset) {
        // A page reached by a direct jump is only reported here.
        onPageSelected(normalizedOffset);
    }

    @Override
    public void onPageSelected(int position) {
        int selectedWeek = position + 1;

        WeekView ownerInstance = owner;
        ownerInstance.currentWeek = selectedWeek;

        // If we're on the first week, handle future days
        if (selectedWeek == 1 && ownerInstance.selectedIndex >= ownerInstance.firstWeekday) {
            ownerInstance.selectedIndex = ownerInstance.firstWeekday - 1;
        }

        ownerInstance.refreshDays();
    }
}
