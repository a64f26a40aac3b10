package com.renvenix.golo3.business.service;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Order news counted for the main screen; refreshCount re-reads them for the user now logged in.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class OrderCountService extends BasePushMsg {

	public void refreshCount() {
		load();
		fireEvent(MSG_CHANGE);
	}
}
