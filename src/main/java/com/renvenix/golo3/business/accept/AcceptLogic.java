package com.renvenix.golo3.business.accept;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Emergencies answered by the user (so their push dialogs are not shown again) and the unread
 * emergency news.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class AcceptLogic extends BasePushMsg {

	/** An emergency the user has accepted. */
	public void accept(String emergencyId) {
		if (emergencyId != null)
			putTime("accepted_" + emergencyId, System.currentTimeMillis());
	}

	/** Whether the user already accepted this emergency. */
	public boolean isAccepted(String emergencyId) {
		return emergencyId != null && getTime("accepted_" + emergencyId) > 0;
	}

	public int getUnreadCount(Object... keys) {
		return count(keys);
	}

	/** Re-reads the unread count for the user now logged in and tells the listeners. */
	public void queryUnreadCount() {
		load();
		fireEvent(MSG_CHANGE);
	}
}
