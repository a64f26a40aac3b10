package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Current mileage typed on the car configuration: a leading zero is dropped and at most two decimals are kept.
 */
class CurrentMileageWatcher implements TextWatcher {

	private final VehicleConfigInfoModifyActivity activity;

	CurrentMileageWatcher(VehicleConfigInfoModifyActivity activity) {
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
		String clean = MileageTextWatcher.cleanMileage(s.toString());
		if (!clean.equals(s.toString())) {
			activity.currentMileageEdit.setText(clean);
			activity.currentMileageEdit.setSelection(clean.length());
		}
	}
}
