package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread ranking news, per group.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageManager extends BasePushMsg {

	/** Unread messages under the given keys (all of them with none). */
	public int getUnreadCount(Object... keys) {
		return count(keys);
	}

	/** The ids with unread messages, joined with commas. */
	public String getUnreadIds() {
		return ids();
	}

	public void clearUnread() {
		clearCount();
	}

	public void markAllRead() {
		clearCount();
	}
}
