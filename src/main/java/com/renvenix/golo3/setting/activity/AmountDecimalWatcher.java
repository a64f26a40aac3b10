package com.renvenix.golo3.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money amount well formed while it is typed: at most two decimals, no leading zeros
 * ("007" becomes "7") and a leading "." becomes "0.".
 */
class AmountDecimalWatcher implements TextWatcher {

	private final EditText amountInput;

	AmountDecimalWatcher(EditText amountInput) {
		this.amountInput = amountInput;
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
		String fixed = text;
		if (fixed.startsWith(".")) {
			fixed = "0" + fixed;
		}
		int dot = fixed.indexOf('.');
		if (dot >= 0 && fixed.length() - dot - 1 > 2) {
			fixed = fixed.substring(0, dot + 3);
		}
		while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
			fixed = fixed.substring(1);
		}
		if (!fixed.equals(text)) {
			amountInput.setText(fixed);
			amountInput.setSelection(fixed.length());
		}
	}
}
