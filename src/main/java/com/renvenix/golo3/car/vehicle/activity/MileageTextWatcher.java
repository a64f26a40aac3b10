/*
 * Cleans the maintenance mileage field as it is typed. The static cleanMileage does the work and
 * is shared with other watchers.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Maintenance mileage typed: a leading zero is dropped and at most two decimals are kept.
 */
class MileageTextWatcher implements TextWatcher {

	private final AddVehicleMaintenanceRecordActivity activity;

	MileageTextWatcher(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	/** "012.345" becomes "12.34". */
	static String cleanMileage(String text) {
		String clean = text;
		// Each pass drops one leading zero unless a dot follows it, so "007" becomes "7" and "0.5"
		// stays. A lone "0" is kept because the length must exceed 1.
		while (clean.length() > 1 && clean.charAt(0) == '0' && clean.charAt(1) != '.') {
			clean = clean.substring(1);
		}
		int dot = clean.indexOf('.');
		if (dot >= 0 && clean.length() - dot > 3) {
			clean = clean.substring(0, dot + 3);
		}
		return clean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String clean = cleanMileage(s.toString());
		// The text is written back only when it differs. setText fires this watcher again, and the
		// check ends that loop.
		if (!clean.equals(s.toString())) {
			activity.mileageEdit.setText(clean);
			activity.mileageEdit.setSelection(clean.length());
		}
	}
}
