package com.renvenix.golo3.business.order;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Order news per state (1 unpaid, 2 paid, 3 finished) and per goods type and state.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class OrderMessageManager extends BasePushMsg {

	public boolean hasStateMessage(Object state) {
		return count("state", state) > 0;
	}

	public boolean hasTypeMessage(int type, int state) {
		return count("type", type, state) > 0;
	}

	public void clearStateMessage(Object state) {
		clearCount("state", state);
	}
}
