package com.renvenix.golo3.business.message;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * The newest trip, report and reminder shares seen in a car group.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class ChatRoomManager extends BasePushMsg {

	public void saveTripLatestTime(String groupId, long time) {
		putTime("trip_" + groupId, time);
		clearCount("trip", groupId);
	}

	public void saveReportLatestTime(String groupId, long time) {
		putTime("report_" + groupId, time);
		clearCount("report", groupId);
	}

	public void saveRemindLatestTime(String groupId, long time) {
		putTime("remind_" + groupId, time);
		clearCount("remind", groupId);
	}
}
