package com.renvenix.golo3.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone number field of the find-password dialog: digits only; typing a number empties the e-mail field.
 */
class NumTextWatcher implements TextWatcher {

	private final MyDialog dialog;

	NumTextWatcher(MyDialog dialog) {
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
			dialog.numEdit.setText(fixed);
			dialog.numEdit.setSelection(fixed.length());
			return;
		}
		// only one way of finding the account is used: filling this field empties the other one
		if (fixed.length() > 0 && dialog.emailEdit != null && dialog.emailEdit.length() > 0) {
			dialog.emailEdit.setText("");
		}
	}
}
