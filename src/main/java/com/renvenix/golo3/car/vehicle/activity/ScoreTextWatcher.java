/*
 * Keeps a penalty-points field to digits and caps it at 12. The field is rewritten only when the
 * cleaned text differs from what was typed.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Penalty points typed: whole points only, at most 12 (a licence holds 12 points).
 */
class ScoreTextWatcher implements TextWatcher {

	private final VehicleAddViolationActivity activity;

	ScoreTextWatcher(VehicleAddViolationActivity activity) {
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
		String digits = text.replaceAll("[^0-9]", "");
		String significant = digits.replaceFirst("^0+", "");
		// Leading zeros are dropped before comparing, and at most three digits are parsed, so long
		// input cannot overflow int. For example, "99999" reads as 999 and "013" as 13, and both
		// become "12".
		if (significant.length() > 0 && Integer.parseInt(significant.length() > 3 ? significant.substring(0, 3) : significant) > 12) {
			digits = "12";
		}
		// The setText below calls this method again. The equality check ends that loop because the
		// rewritten text then comes back unchanged.
		if (!digits.equals(text)) {
			activity.scoreEdit.setText(digits);
			activity.scoreEdit.setSelection(digits.length());
		}
	}
}
