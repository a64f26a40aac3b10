package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread messages of events and groups ("event" or "group", then the id).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class UnreadMsgManager extends BasePushMsg {

	public int getEventUnreadCount(Object... eventId) {
		return count(prepend("event", eventId));
	}

	public int getGroupUnreadCount(Object... groupId) {
		return count(prepend("group", groupId));
	}

	static Object[] prepend(Object first, Object[] rest) {
		Object[] k = new Object[rest.length + 1];
		k[0] = first;
		System.arraycopy(rest, 0, k, 1, rest.length);
		return k;
	}
}
