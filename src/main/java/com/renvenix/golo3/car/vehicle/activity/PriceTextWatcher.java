/*
 * Trims a price field to two digits after the first dot. Either activity hands over its priceEdit,
 * and the watcher rewrites that field when a third decimal appears.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Price typed (maintenance cost, violation fine): at most two decimals are kept.
 */
class PriceTextWatcher implements TextWatcher {

	private final EditText priceEdit;

	PriceTextWatcher(AddVehicleMaintenanceRecordActivity activity) {
		this.priceEdit = activity.priceEdit;
	}

	PriceTextWatcher(VehicleAddViolationActivity activity) {
		this.priceEdit = activity.priceEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf('.');
		// Example: "12.345" has its dot at 2 and length 6, and 6 - 2 = 4 > 3, so it becomes
		// "12.34". The setText calls this method again, and then 5 - 2 = 3 leaves the text alone.
		if (dot >= 0 && text.length() - dot > 3) {
			text = text.substring(0, dot + 3);
			priceEdit.setText(text);
			priceEdit.setSelection(text.length());
		}
	}
}
