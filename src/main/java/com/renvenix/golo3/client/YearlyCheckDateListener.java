package com.renvenix.golo3.client;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * The picked date goes into the field the picker was opened for: pickerTarget 0 is this
 * inspection's date, 1 the next one's.
 */
class YearlyCheckDateListener implements DatePickerDialog.OnDateSetListener {

	private final SellerAddYearlyCheckActivity activity;

	YearlyCheckDateListener(SellerAddYearlyCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (activity.pickerTarget == 0) {
			activity.thisCheckTimeView.setText(result);
		} else {
			activity.nextCheckTimeView.setText(result);
		}
	}
}
