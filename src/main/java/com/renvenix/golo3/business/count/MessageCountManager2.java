package com.renvenix.golo3.business.count;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread replies to problem-car reports (car id, serial number, post or remark).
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

	/** A reply was read (the remark of its report). */
	public void markRead(Object... keys) {
		clearCount(keys);
	}
}
