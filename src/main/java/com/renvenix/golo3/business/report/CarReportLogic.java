package com.renvenix.golo3.business.report;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread reports and replies of the cars (car id, serial number, post).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class CarReportLogic extends BasePushMsg {

	/** New reports of a car. */
	public int getReportCount(Object... car) {
		Object[] k = new Object[car.length + 1];
		k[0] = "report";
		System.arraycopy(car, 0, k, 1, car.length);
		return count(k);
	}

	/** Unread replies (all with no keys). */
	public int getUnreadCount(Object... keys) {
		Object[] k = new Object[keys.length + 1];
		k[0] = "reply";
		System.arraycopy(keys, 0, k, 1, keys.length);
		return count(k);
	}

	public void clearUnreadCount(Object... keys) {
		Object[] k = new Object[keys.length + 1];
		k[0] = "reply";
		System.arraycopy(keys, 0, k, 1, keys.length);
		clearCount(k);
	}
}
