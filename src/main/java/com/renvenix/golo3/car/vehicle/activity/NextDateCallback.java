package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Date of the next annual inspection picked: it is shown in its field.
 */
class NextDateCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleInspectionRecordActivity activity;

	NextDateCallback(AddVehicleInspectionRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.nextDateView.setText(result);
		}
	}
}
