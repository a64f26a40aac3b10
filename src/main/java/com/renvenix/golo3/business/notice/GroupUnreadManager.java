package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread group messages.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class GroupUnreadManager extends BasePushMsg {

	public boolean hasUnread() {
		return count() > 0;
	}
}
