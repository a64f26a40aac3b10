/*
 * Text watcher on RegisterActivityNew's password field that runs RegisterActivityNew.removeChinese
 * over the whole text after each edit.
 */
package com.renvenix.golo3.register.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps Chinese characters out of the password while it is typed (RegisterActivityNew.removeChinese).
 */
class PasswordWatcher implements TextWatcher {

	private final RegisterActivityNew activity;

	PasswordWatcher(RegisterActivityNew activity) {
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
		String fixed = RegisterActivityNew.removeChinese(text);
		// Rewriting only on a change ends the loop: setText runs this watcher again, and that
		// second pass finds nothing to remove.
		if (!fixed.equals(text)) {
			activity.passwordEdit.setText(fixed);
			// Puts the caret at the end of the shortened text.
			activity.passwordEdit.setSelection(fixed.length());
		}
	}
}
