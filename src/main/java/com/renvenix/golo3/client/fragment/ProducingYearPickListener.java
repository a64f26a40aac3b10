package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * The production year picked for the customer's car: it is sent as field 4.
 */
class ProducingYearPickListener implements DatePickerDialog.OnDateSetListener {

	private final SellerClientMineCarInfoFragment fragment;

	ProducingYearPickListener(SellerClientMineCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null && result.length() > 0) {
			fragment.uploadCarField(4, result);
		}
	}
}
