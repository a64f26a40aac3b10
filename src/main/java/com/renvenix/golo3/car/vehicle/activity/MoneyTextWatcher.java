package com.renvenix.golo3.car.vehicle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fuel price typed: it is kept as "¥" plus the amount with at most two decimals; rightClick strips the sign again.
 */
class MoneyTextWatcher implements TextWatcher {

	private final AddVehicleRefuelRecordActivity activity;

	MoneyTextWatcher(AddVehicleRefuelRecordActivity activity) {
		this.activity = activity;
	}

	/** "12.345" becomes "¥12.34", a lone "¥" becomes empty. */
	static String toMoneyText(String text) {
		String digits = text.replace("\u00a5", "");
		if (digits.length() == 0) {
			return "";
		}
		int dot = digits.indexOf('.');
		if (dot >= 0 && digits.length() - dot > 3) {
			digits = digits.substring(0, dot + 3);
		}
		return "\u00a5" + digits;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String money = toMoneyText(s.toString());
		if (!money.equals(s.toString())) {
			activity.gasolineMoneyEdit.setText(money);
			activity.gasolineMoneyEdit.setSelection(money.length());
		}
	}
}
