package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Maintenance date picked: it is shown in the date field.
 */
class DateSelectCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleMaintenanceRecordActivity activity;

	DateSelectCallback(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.dateView.setText(result);
		}
	}
}
