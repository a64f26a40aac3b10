package com.renvenix.golo3.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second phone number field (three-field dialog): digits only; typing a number empties the second e-mail field.
 */
class NumTextWatcher2 implements TextWatcher {

	private final MyDialog dialog;

	NumTextWatcher2(MyDialog dialog) {
		this.dialog = dialog;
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
		String fixed = text.replaceAll("[^0-9]", "");
		if (!fixed.equals(text)) {
			dialog.numEdit2.setText(fixed);
			dialog.numEdit2.setSelection(fixed.length());
			return;
		}
		// only one way of finding the account is used: filling this field empties the other one
		if (fixed.length() > 0 && dialog.emailEdit2 != null && dialog.emailEdit2.length() > 0) {
			dialog.emailEdit2.setText("");
		}
	}
}
