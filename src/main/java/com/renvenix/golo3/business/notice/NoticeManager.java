package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * The notices of the car screen; reset forgets them.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class NoticeManager extends BasePushMsg {

	public void reset() {
		clearCount();
	}
}
