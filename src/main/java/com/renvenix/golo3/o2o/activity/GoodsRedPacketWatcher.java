package com.renvenix.golo3.o2o.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed red-packet amount of the goods order: the amount to pay follows it.
 */
class GoodsRedPacketWatcher implements TextWatcher {

	private final IndOrderSubmitActivity activity;

	GoodsRedPacketWatcher(IndOrderSubmitActivity activity) {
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
		activity.refreshPayAmount();
	}
}
