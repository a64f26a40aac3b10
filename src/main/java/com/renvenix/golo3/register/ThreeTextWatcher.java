package com.renvenix.golo3.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The field that takes a user name, a phone number or an e-mail: no white space.
 */
class ThreeTextWatcher implements TextWatcher {

	private final MyDialog dialog;

	ThreeTextWatcher(MyDialog dialog) {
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
			dialog.threeEdit.setText(fixed);
			dialog.threeEdit.setSelection(fixed.length());
		}
	}
}
