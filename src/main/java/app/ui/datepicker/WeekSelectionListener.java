package app.ui.datepicker;

import snap.SnapPageHelper;

public final class WeekSelectionListener implements SnapPageHelper.PageListener {
    public final WeekView owner;

    public WeekSelectionListener(WeekView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int normalizedOffset) {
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
