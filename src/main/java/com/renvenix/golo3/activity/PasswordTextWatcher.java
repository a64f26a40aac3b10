/*
 * Runs every edit of the password field through LoginActivity.stripChineseChars and writes back
 * only the filtered text.
 */
package com.renvenix.golo3.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps Chinese characters out of the password while it is typed (LoginActivity.stripChineseChars).
 */
class PasswordTextWatcher implements TextWatcher {

	private final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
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
		String fixed = LoginActivity.stripChineseChars(text);
		// Writing back only when the text changed ends the loop, because setText calls this
		// watcher again and the second pass finds nothing to strip; the caret then goes to the
		// end.
		if (!fixed.equals(text)) {
			activity.mLoginPwdEt.setText(fixed);
			activity.mLoginPwdEt.setSelection(fixed.length());
		}
	}
}
