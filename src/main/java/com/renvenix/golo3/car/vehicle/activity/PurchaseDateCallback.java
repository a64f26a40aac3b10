package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Purchase date of the insurance picked: it is shown in the purchase date field.
 */
class PurchaseDateCallback implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleInsuranceRecordActivity activity;

	PurchaseDateCallback(AddVehicleInsuranceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null && activity.purchaseDateText != null) {
			activity.purchaseDateText.setText(result);
		}
	}
}
