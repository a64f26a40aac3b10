package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Date of the last maintenance picked: it is shown in the popup's last-date field.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private final MaintenanceCycleActivity activity;

	DateSetListener(MaintenanceCycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.lastDateView.setText(result);
		}
	}
}
