package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Refuel date picked: it is shown in the date field and becomes the record time.
 */
class DatePickedCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleRefuelRecordActivity activity;

	DatePickedCallback(AddVehicleRefuelRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.dateView.setText(result);
			activity.recordTime = result;
		}
	}
}
