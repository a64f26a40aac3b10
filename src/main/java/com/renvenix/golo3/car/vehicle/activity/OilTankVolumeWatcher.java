package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tank volume typed: a leading zero is dropped and at most one decimal is kept (the save checks 10 to 1000 litres).
 */
class OilTankVolumeWatcher implements TextWatcher {

	private final VehicleConfigInfoModifyActivity activity;

	OilTankVolumeWatcher(VehicleConfigInfoModifyActivity activity) {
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
		String text = MileageTextWatcher.cleanMileage(s.toString());
		int dot = text.indexOf('.');
		if (dot >= 0 && text.length() - dot > 2) {
			text = text.substring(0, dot + 2);
		}
		if (!text.equals(s.toString())) {
			activity.oilTankVolumeEdit.setText(text);
			activity.oilTankVolumeEdit.setSelection(text.length());
		}
	}
}
