package com.renvenix.golo3.car.vehicle.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fuel unit price typed: it is kept as "¥" plus the amount with at most two decimals; submit strips the sign again.
 */
class OilPriceWatcher implements TextWatcher {

	private final AddVehicleRefuelRecordFragment fragment;

	OilPriceWatcher(AddVehicleRefuelRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String money = TotalPriceWatcher.toMoneyText(s.toString());
		if (!money.equals(s.toString())) {
			fragment.oilPriceEdit.setText(money);
			fragment.oilPriceEdit.setSelection(money.length());
		}
	}
}
