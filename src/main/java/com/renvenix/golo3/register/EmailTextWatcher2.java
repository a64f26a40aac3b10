package com.renvenix.golo3.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second e-mail field (three-field dialog): no white space; typing an address empties the second phone number field.
 */
class EmailTextWatcher2 implements TextWatcher {

	private final MyDialog dialog;

	EmailTextWatcher2(MyDialog dialog) {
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
		String fixed = text.replaceAll("\\s", "");
		if (!fixed.equals(text)) {
			dialog.emailEdit2.setText(fixed);
			dialog.emailEdit2.setSelection(fixed.length());
			return;
		}
		// only one way of finding the account is used: filling this field empties the other one
		if (fixed.length() > 0 && dialog.numEdit2 != null && dialog.numEdit2.length() > 0) {
			dialog.numEdit2.setText("");
		}
	}
}
