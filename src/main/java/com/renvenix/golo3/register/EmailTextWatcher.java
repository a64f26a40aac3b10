package com.renvenix.golo3.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * E-mail field of the find-password dialog: no white space; typing an address empties the phone number field.
 */
class EmailTextWatcher implements TextWatcher {

	private final MyDialog dialog;

	EmailTextWatcher(MyDialog dialog) {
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
			dialog.emailEdit.setText(fixed);
			dialog.emailEdit.setSelection(fixed.length());
			return;
		}
		// only one way of finding the account is used: filling this field empties the other one
		if (fixed.length() > 0 && dialog.numEdit != null && dialog.numEdit.length() > 0) {
			dialog.numEdit.setText("");
		}
	}
}
