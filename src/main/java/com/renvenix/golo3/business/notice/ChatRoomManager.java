package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * News of a car group room: activities since the time the user last looked, and unread messages.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class ChatRoomManager extends BasePushMsg {

	public boolean hasActivityNotice(String groupId) {
		return count("activity", groupId) > 0;
	}

	public boolean hasMessageNotice(String groupId) {
		return count("message", groupId) > 0;
	}

	/** The user looked at the group's activities at this time (0 now). */
	public void updateActivityTime(String groupId, long time) {
		putTime("activity_" + groupId, time == 0 ? System.currentTimeMillis() / 1000L : time);
		clearCount("activity", groupId);
	}
}
