package com.renvenix.golo3.o2o.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed count of the service order: the total to pay follows it.
 */
class CountWatcher implements TextWatcher {

	private final OrderSumbitActivity activity;

	CountWatcher(OrderSumbitActivity activity) {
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
		activity.recalcTotal();
	}
}
