/*
 * Adds and removes the volume unit in a water amount cell's input as focus changes, and only while
 * the cell is editing.
 */
package app.waterinput;

import android.view.View;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;

import app.ui.ScreenUtils;

public final class UnitFocusListener implements View.OnFocusChangeListener {
	public final WaterAmountCell cell;

	public final String unitLabel;

	public UnitFocusListener(WaterAmountCell cell, String unitLabel) {
		this.cell = cell;
		this.unitLabel = unitLabel;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		WaterAmountCell cell = this.cell;

		String volume;
		if (cell.editing) {
			volume = cell.input.getText().toString();
			// On focus the unit and any commas are removed, so a bare number is edited.
			if (hasFocus && volume.contains(unitLabel)) {
				volume = volume.replace(unitLabel, "");
				cell.input.setText(volume.replace(",", ""));
				ScreenUtils.showKeyboard(cell.input);
			} else if (!hasFocus && !volume.contains(unitLabel)) {
				// Strips the profile's current unit, not the label given at construction.
				String number = volume.replace(AppUtils.getVolumeUnit(WTProfileData.getInstance().unit), "");
				// Clamp the entered amount to 600..9000, default 600
				float amount = 600.0f;
				if (!number.isEmpty()) {
					try {
						amount = Float.parseFloat(number);
					} catch (NumberFormatException e) {
						amount = 600.0f;
					}
					amount = Math.min(9000.0f, amount);
					amount = Math.max(600.0f, amount);
				}

				volume = WTAppOneDrinkData.formatAmount(amount, true);
				cell.input.setText(volume);
			}

		}
	}
}
