package com.renvenix.golo3.business.count;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread messages and applications of the events.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class EventMessageCounter extends BasePushMsg {

	/** Unread messages. */
	public int getMessageCount(Object... keys) {
		return count(prepend("message", keys));
	}

	/** Pending applications. */
	public int getApplyCount(Object... keys) {
		return count(prepend("apply", keys));
	}

	static Object[] prepend(Object first, Object[] rest) {
		Object[] k = new Object[rest.length + 1];
		k[0] = first;
		System.arraycopy(rest, 0, k, 1, rest.length);
		return k;
	}
}
