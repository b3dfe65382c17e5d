/*
 * One click listener serves three screens, and kind decides how target and value are cast. Kind 0
 * reports a drink to LannoRoAdapter's listener, kind 1 sets a sport type on SportTypeSelector, and
 * any other kind sets a progress type on EvroRaSelector. If target or value does not match the
 * kind, the click throws ClassCastException.
 */
package app.drink;

import android.view.View;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.io.Serializable;

import evrora.EvroRaSelector;
import app.exercise.SportTypeSelector;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Serializable value;

    public SwitchClickListener(Object target, Serializable value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                LannoRoAdapter adapter = (LannoRoAdapter) target;
                WTAppOneDrinkData data = (WTAppOneDrinkData) value;
                // The listener is read at click time, so one assigned after binding still receives
                // taps.
                LannoRoAdapter.OnDrinkSelectedListener listener = adapter.listener;
                if (listener != null) {
                    listener.onDrinkSelected(data);
                }
                break;
            }
            case 1: {
                SportTypeSelector selector = (SportTypeSelector) target;
                // The selection is stored before updateButtonStates so that the buttons redraw
                // from the new type.
                selector.selectedType = (WTEnumUtils.WTExerciseType) value;
                selector.updateButtonStates();
                break;
            }
            default: {
                EvroRaSelector selector = (EvroRaSelector) target;
                selector.progressType = (WTEnumUtils.WTEvroRaType) value;
                selector.dirty = true;
                selector.apply();
                break;
            }
        }
    }
}
