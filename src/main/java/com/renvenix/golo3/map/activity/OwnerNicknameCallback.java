package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The car owner's user info for the footprint share text: the nickname is kept, and when a share
 * was waiting for it (flag), the text is built and the chosen share (type) goes on.
 */
class OwnerNicknameCallback implements HttpResponseEntityCallBack<UserInfo> {

	private final LifeFootPrintActivity activity;
	private final boolean flag;
	private final int type;

	OwnerNicknameCallback(LifeFootPrintActivity activity, boolean flag, int type) {
		this.activity = activity;
		this.flag = flag;
		this.type = type;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, UserInfo result) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			activity.cityName = result.getNick_name();
		}
		if (flag) {
			activity.addMapListeners();
			activity.shareByChannel(type, activity.cityName);
		}
	}
}
