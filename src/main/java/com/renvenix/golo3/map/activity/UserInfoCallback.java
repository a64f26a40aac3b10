package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The owner's user info that the day report's share texts need: kept on the screen, then the
 * share menu opens; without it a failure is shown.
 */
class UserInfoCallback implements HttpResponseEntityCallBack<UserInfo> {

	private final RecordDayActivity activity;

	UserInfoCallback(RecordDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, UserInfo result) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			activity.user = result;
			activity.showShareMenu();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
