package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread custom emergencies of the second and third tabs.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageCountLogic extends BasePushMsg {

	public int getSecondTabCount() {
		return count("tab", 2);
	}

	public int getThirdTabCount() {
		return count("tab", 3);
	}
}
