package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread messages of the report replies (car id, then post).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class CarReportLogic extends BasePushMsg {

	public int getMessageCount(Object... keys) {
		return count(keys);
	}

	public void clearMessages(Object... keys) {
		clearCount(keys);
	}
}
