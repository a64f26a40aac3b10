package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * A date picked for the customer's car (1 yearly check due, 2 insurance expiry, 3 driving
 * licence expiry, 4 customer's birthday): it is sent as that field (7 to 10).
 */
class DatePickListener implements DatePickerDialog.OnDateSetListener {

	private final SellerClientMineCarInfoFragment fragment;
	private final int type;

	DatePickListener(SellerClientMineCarInfoFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onDateSet(String result) {
		if (result != null && result.length() > 0) {
			fragment.uploadCarField(type + 6, result);
		}
	}
}
