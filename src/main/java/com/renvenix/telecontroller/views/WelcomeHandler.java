package com.renvenix.telecontroller.views;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.telecontroller.service.WebService;

/** After the welcome pause: the link to the radio is started and the remote's main screen opens. */
class WelcomeHandler extends Handler {

	static final int MSG_DONE = 1;

	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_DONE || activity.isFinishing()) {
			return;
		}
		if (WebService.instance == null) {
			activity.startService(new Intent(activity, WebService.class));
		}
		activity.openActivity(MainActivity.class);
		activity.finish();
	}
}
