package com.renvenix.golo3.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * The WeChat / QQ / Weibo authorization failed (told on the main thread).
 */
class AuthorizeErrorTask implements Runnable {

	private final LoginActivity activity;

	AuthorizeErrorTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			Toast.makeText(activity, activity.getString(R.string.regist_third_string_err, activity.thirdtype),
					Toast.LENGTH_LONG).show();
		}
	}
}
