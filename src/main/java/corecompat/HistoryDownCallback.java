package corecompat;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import adi.ADIAdapter;

// Listener of the history list of drinks that fell (kind 7): a tapped drink opens its records.
public final class HistoryDownCallback implements ADIAdapter.WTADIAdapterListener {
    public final WTHomeActivity activity;
    public final int kind;

    public HistoryDownCallback(WTHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(WTAppOneDrinkData drinkData) {
        activity.showRecordsPopup(drinkData, false);
    }
}
