package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.app.UserSession;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.AppConfig;

import java.util.List;

/**
 * The server's answer on the phone contacts is kept: the contacts of this user count as
 * uploaded, and the list goes to the screen.
 */
class SaveUploadedMobilesTask implements Runnable {

	private final PhoneFriendsActivity activity;
	private final List<MobileEntity> mobiles;

	SaveUploadedMobilesTask(PhoneFriendsActivity activity, List<MobileEntity> mobiles) {
		this.activity = activity;
		this.mobiles = mobiles;
	}

	@Override
	public void run() {
		AppConfig.getInstance().putBoolean(activity, "MOBILE_ACTIVITY" + UserSession.getUserId(), false);
		activity.handler.obtainMessage(1, mobiles).sendToTarget();
	}
}
