package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The owner's user info fetched for a share that was chosen before it was known: the nickname is
 * kept and the chosen share goes on (with whatever name there is, when the fetch failed).
 */
class ShareOwnerInfoCallback implements HttpResponseEntityCallBack<UserInfo> {

	private final TripReportActivity activity;
	private final int id;

	ShareOwnerInfoCallback(TripReportActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, UserInfo result) {
		if (action == 4 && status == 0 && result != null) {
			activity.ownerName = result.getNick_name();
		}
		if (!activity.isFinishing()) {
			activity.shareTo(id);
		}
	}
}
