package com.renvenix.golo3.car.maintenance.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Answer to accepting an inquiry: on success the countdown stops, the chat with the asking user
 * opens and this screen closes; a failure shows the server's message.
 */
class AcceptInquiryCallback implements HttpResponseEntityCallBack<String> {

	private final AcceptEnquiryActivity activity;

	AcceptInquiryCallback(AcceptEnquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.timer != null) {
				activity.timer.cancel();
			}
			MessageTool.StartChat(activity, activity.inquiryUserId, activity.userName, null, true, 1);
			AppManager.getInstance().finishActivity(activity);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.submit_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
