package com.renvenix.golo3.map.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The extra amount typed into the add-money popup becomes the chosen extra (whole units); an empty
 * or unreadable entry chooses none.
 */
class AddMoneyWatcher implements TextWatcher {

	private final EmergencyActivity activity;

	AddMoneyWatcher(EmergencyActivity activity) {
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
		try {
			activity.selectedBalance = s.length() == 0 ? 0 : (int) Double.parseDouble(s.toString().trim());
		} catch (NumberFormatException e) {
			activity.selectedBalance = 0;
		}
	}
}
