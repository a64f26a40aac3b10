package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/** The car owner's user info: the owner's nickname is kept for the report's share texts. */
class OwnerInfoCallback implements HttpResponseEntityCallBack<UserInfo> {

	private final TripReportActivity activity;

	OwnerInfoCallback(TripReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, UserInfo result) {
		if (action == 4 && status == 0 && result != null) {
			activity.ownerName = result.getNick_name();
		}
	}
}
