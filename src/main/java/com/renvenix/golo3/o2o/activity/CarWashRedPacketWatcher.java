package com.renvenix.golo3.o2o.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed red-packet amount of the car-wash order: the amount to pay follows it.
 */
class CarWashRedPacketWatcher implements TextWatcher {

	private final IndOrderCarWashSubmitActivity activity;

	CarWashRedPacketWatcher(IndOrderCarWashSubmitActivity activity) {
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
		activity.updateAmounts();
	}
}
