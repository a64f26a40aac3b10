/*
 * Text watcher on WritePasswordActivity's first password field; after each edit it runs
 * WritePasswordActivity.removeChinese over the whole text.
 */
package com.renvenix.golo3.register.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The first password field takes no Chinese characters: they are removed as they are typed.
 */
class FirstPwdWatcher implements TextWatcher {

	private final WritePasswordActivity activity;

	FirstPwdWatcher(WritePasswordActivity activity) {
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
		String fixed = WritePasswordActivity.removeChinese(text);
		// Comparing before rewriting stops the loop: setText calls this watcher again, and that
		// pass sees no change and returns.
		if (!fixed.equals(text)) {
			activity.pwdEdit.setText(fixed);
			// Puts the caret at the end of the shortened text so typing continues there.
			activity.pwdEdit.setSelection(fixed.length());
		}
	}
}
