package com.renvenix.golo3.business.service;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread and new shared items of the car groups, per group.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class CarCountService extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}

	/** New shares of a group (pushed as "new", group). */
	public int getNewCount(Object... keys) {
		Object[] k = new Object[keys.length + 1];
		k[0] = "new";
		System.arraycopy(keys, 0, k, 1, keys.length);
		return count(k);
	}
}
