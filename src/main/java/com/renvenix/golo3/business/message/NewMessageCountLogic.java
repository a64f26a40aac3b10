package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * New trip and report shares of a car group.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class NewMessageCountLogic extends BasePushMsg {

	public int getReportNewCount(String groupId) {
		return count("report", groupId);
	}

	public int getTripNewCount(String groupId) {
		return count("trip", groupId);
	}
}
