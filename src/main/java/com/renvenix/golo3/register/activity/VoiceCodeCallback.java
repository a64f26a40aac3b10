package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Timer;

/**
 * The code was asked for again: on success a new 60 s countdown runs before the next resend;
 * on failure the message is shown and the button is offered again at once.
 */
class VoiceCodeCallback implements HttpResponseEntityCallBack<String> {

	private final FindPswByPhoneConfirNumActivity activity;

	VoiceCodeCallback(FindPswByPhoneConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
			}
			activity.countdownTimer = new Timer();
			activity.countdownTimer.schedule(activity.new CountdownTask(), 1000, 1000);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.get_verifycode_error),
					Toast.LENGTH_SHORT).show();
			activity.enableSendButton();
		}
	}
}
