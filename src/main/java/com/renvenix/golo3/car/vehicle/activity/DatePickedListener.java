package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Purchase date picked: it is shown in the purchase date field.
 */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	private final PurchaseRecordActivity activity;

	DatePickedListener(PurchaseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null) {
			activity.purchaseDateView.setText(result);
		}
	}
}
