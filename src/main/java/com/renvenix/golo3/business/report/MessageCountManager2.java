package com.renvenix.golo3.business.report;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread replies to the reports of a car (car id / serial number, then post).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageCountManager2 extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}

	public void clearUnreadCount(Object... keys) {
		clearCount(keys);
	}
}
