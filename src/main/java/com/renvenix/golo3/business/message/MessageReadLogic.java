package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread consultation messages; clearUnread marks them read.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageReadLogic extends BasePushMsg {

	public void clearUnread(Object... keys) {
		clearCount(keys);
	}
}
