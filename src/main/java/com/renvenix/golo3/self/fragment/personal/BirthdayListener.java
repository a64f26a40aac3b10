package com.renvenix.golo3.self.fragment.personal;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * The birth date picked ("yyyy-MM-dd") is saved as base field 13; once saved, the age shown is
 * worked out from it.
 */
class BirthdayListener implements DatePickerDialog.OnDateSetListener {

	private final PersonalBaseFragment fragment;

	BirthdayListener(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(String result) {
		fragment.submitValue("base", result, null, 13);
	}
}
