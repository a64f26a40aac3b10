package com.renvenix.golo3.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The account being typed: "remember password" and the password field follow what is stored for
 * that account (the password only when it was remembered).
 */
class LoginNameTextWatcher implements TextWatcher {

	private final LoginActivity activity;

	LoginNameTextWatcher(LoginActivity activity) {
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
		if (activity.mPerferences == null || activity.mRememberPwd == null || activity.mLoginPwdEt == null) {
			return;
		}
		String account = s.toString();
		boolean remembered = activity.mPerferences.getBoolean("ISCHECK" + account, false);
		activity.mRememberPwd.setChecked(remembered);
		activity.mLoginPwdEt.setText(remembered ? activity.mPerferences.getString(account + "PASSWORD", "") : "");
	}
}
