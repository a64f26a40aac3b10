/*
 * Reports a share outcome by message code on the main looper; codes other than 101 and 102 are
 * ignored.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.AppManager;

/**
 * The outcome of sharing to the checked groups: 101 sent (the picker closes), 102 not sent.
 */
class MyCarGroupHandler extends Handler {

	private final MyCarGroupActivity activity;

	MyCarGroupHandler(MyCarGroupActivity activity) {
		// Binding to the main looper makes the toasts and the finishing run on the UI thread,
		// whichever thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			Toast.makeText(activity, R.string.share_send_success, Toast.LENGTH_SHORT).show();
			// Only a successful share closes the screen; after 102 it stays open.
			AppManager.getInstance().finishActivity(activity);
			break;
		case 102:
			Toast.makeText(activity, R.string.share_send_failure, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
