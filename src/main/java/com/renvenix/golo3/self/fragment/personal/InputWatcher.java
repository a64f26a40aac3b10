package com.renvenix.golo3.self.fragment.personal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Nickname, login name and signature: "OK" is only enabled while the input holds more than blanks
 * (the signature, which may be cleared, excepted).
 */
class InputWatcher implements TextWatcher {

	private final PersonalBaseFragment fragment;

	InputWatcher(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (fragment.sureButton == null) {
			return;
		}
		boolean sign = Integer.valueOf(4).equals(fragment.sureButton.getTag());
		fragment.sureButton.setEnabled(sign || s.toString().trim().length() > 0);
	}
}
