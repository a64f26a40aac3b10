package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread car messages (per car id and serial number).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class CarMessageCountManager extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}
}
