package com.renvenix.golo3.o2o.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.sender.MessageSender;

/**
 * The service shared into the chosen car groups: the sent or failed share is told to the user.
 */
class ServiceShareSendCallback implements MessageSender.Callback {

	private final ServicesAndPackagesDetailActivity activity;

	ServiceShareSendCallback(ServicesAndPackagesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if (!activity.isFinishing()) {
			Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onFail(int error_code) {
		if (!activity.isFinishing()) {
			Toast.makeText(activity, R.string.share_faild, Toast.LENGTH_SHORT).show();
		}
	}
}
