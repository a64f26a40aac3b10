package com.renvenix.golo3.self.fragment.personal;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * The driving licence expiry date picked ("yyyy-MM-dd") is saved as base field 10.
 */
class ExpiryDateListener implements DatePickerDialog.OnDateSetListener {

	private final PersonalBaseFragment fragment;

	ExpiryDateListener(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(String result) {
		fragment.submitValue("base", result, null, 10);
	}
}
