package com.renvenix.golo3.car.vehicle.activity;

import android.widget.TextView;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Insurance due date picked: it is shown in the given field and kept as the insurance date.
 */
class InsuranceDateCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleInsuranceRecordActivity activity;
	private final TextView target;

	InsuranceDateCallback(AddVehicleInsuranceRecordActivity activity, TextView target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			target.setText(result);
			activity.insuranceDate = result;
		}
	}
}
