package com.renvenix.golo3.map.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The red-packet amount of the request: it cannot be more than the red-packet balance, so a larger
 * entry is cut back to the balance.
 */
class LabelInputWatcher implements TextWatcher {

	private final EmergencySelectActivity activity;

	LabelInputWatcher(EmergencySelectActivity activity) {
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
		String text = s.toString();
		if (text.length() == 0) {
			return;
		}
		float amount;
		try {
			amount = Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return;
		}
		if (amount > activity.redPacketAmount) {
			String max = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(activity.redPacketAmount);
			activity.moneyEdit.setText(max);
			activity.moneyEdit.setSelection(max.length());
		}
	}
}
