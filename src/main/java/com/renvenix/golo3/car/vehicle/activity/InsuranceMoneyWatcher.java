/*
 * As the insurance amount is typed, trims it to at most two digits after the decimal point, writes
 * the shorter text back and moves the cursor to its end.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Insurance amount typed: at most two decimals are kept.
 */
class InsuranceMoneyWatcher implements TextWatcher {

	private final AddVehicleInsuranceRecordActivity activity;

	InsuranceMoneyWatcher(AddVehicleInsuranceRecordActivity activity) {
		this.activity = activity;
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
		// With the dot at index 2, "12.345" has length 6, and 6 - 2 = 4 > 3, so it becomes
		// "12.34". The setText fires this watcher again, but the shortened text fails the check
		// and the loop stops.
		if (dot >= 0 && text.length() - dot > 3) {
			text = text.substring(0, dot + 3);
			activity.insuranceMoneyEdit.setText(text);
			activity.insuranceMoneyEdit.setSelection(text.length());
		}
	}
}
