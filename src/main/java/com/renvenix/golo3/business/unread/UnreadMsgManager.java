package com.renvenix.golo3.business.unread;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread messages of an event, per event id.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class UnreadMsgManager extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}
}
