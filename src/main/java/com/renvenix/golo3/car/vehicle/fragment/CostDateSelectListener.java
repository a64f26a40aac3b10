package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Date of the daily cost picked: it is shown in the date field.
 */
class CostDateSelectListener implements DatePickerDialog.OnDateSetListener {

	private final AddVehicleCostFragment fragment;

	CostDateSelectListener(AddVehicleCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			fragment.date.setText(result);
			fragment.hasChanges = true;
		}
	}
}
