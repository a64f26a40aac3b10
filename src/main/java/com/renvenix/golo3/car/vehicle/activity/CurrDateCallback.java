package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Date of this year's annual inspection picked: it is shown in its field.
 */
class CurrDateCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleInspectionRecordActivity activity;

	CurrDateCallback(AddVehicleInspectionRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.currDateView.setText(result);
		}
	}
}
