package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.diag.InputDialog;

/**
 * A car figure typed in the edit dialog (1 engine number, 2 displacement, 3 oil tank volume): it
 * is sent as that field of the customer's car.
 */
class CarFieldInputListener implements InputDialog.OnInputListener {

	private final SellerClientMineCarInfoFragment fragment;
	private final int index;

	CarFieldInputListener(SellerClientMineCarInfoFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onInput(String text) {
		if (text == null || text.trim().length() == 0) {
			return;
		}
		fragment.uploadCarField(index, text.trim());
	}
}
