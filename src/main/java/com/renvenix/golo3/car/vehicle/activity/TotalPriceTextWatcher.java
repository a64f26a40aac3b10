package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Total price typed: it is kept as "¥" plus the amount with at most two decimals; rightClick strips the sign again.
 */
class TotalPriceTextWatcher implements TextWatcher {

	private final AddVehicleRefuelRecordActivity activity;

	TotalPriceTextWatcher(AddVehicleRefuelRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String money = MoneyTextWatcher.toMoneyText(s.toString());
		if (!money.equals(s.toString())) {
			activity.priceEdit.setText(money);
			activity.priceEdit.setSelection(money.length());
		}
	}
}
