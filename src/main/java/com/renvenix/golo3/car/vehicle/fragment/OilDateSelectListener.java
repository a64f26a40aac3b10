package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Refuel date picked: it is shown in the date field and becomes the record time.
 */
class OilDateSelectListener implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleRefuelRecordFragment fragment;

	OilDateSelectListener(AddVehicleRefuelRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			fragment.dateText.setText(result);
			fragment.recordTime = result;
		}
	}
}
