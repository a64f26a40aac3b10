/*
 * Text watcher on UserNameActivity's confirm-password field that runs
 * UserNameActivity.removeChinese over the whole text after each edit.
 */
package com.renvenix.golo3.register.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps Chinese characters out of the repeated password while it is typed (UserNameActivity.removeChinese).
 */
class ConfirmPwdWatcher implements TextWatcher {

	private final UserNameActivity activity;

	ConfirmPwdWatcher(UserNameActivity activity) {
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
		String fixed = UserNameActivity.removeChinese(text);
		// Rewriting only when something was removed ends the loop: setText runs this watcher
		// again, and that second pass finds nothing to change.
		if (!fixed.equals(text)) {
			activity.confirmPwdEdit.setText(fixed);
			// Puts the caret at the end of the shortened text.
			activity.confirmPwdEdit.setSelection(fixed.length());
		}
	}
}
