package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread messages of the chat rooms (per event type and room).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageCountManager extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}
}
