package com.renvenix.golo3.activity;

import android.view.View;

/**
 * "Remember password" for the account typed: kept per account; turned off, the stored password
 * of that account is dropped.
 */
class RememberPasswordClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	RememberPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = activity.mLoginNameEt.getText().toString();
		boolean checked = activity.mRememberPwd.isChecked();
		android.content.SharedPreferences.Editor editor = activity.mPerferences.edit();
		editor.putBoolean("ISCHECK" + account, checked);
		if (!checked) {
			editor.putString(account + "PASSWORD", "");
		}
		editor.commit();
	}
}
