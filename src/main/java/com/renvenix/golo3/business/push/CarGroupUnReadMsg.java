package com.renvenix.golo3.business.push;

/**
 * Unread car-group messages, counted per group id.
 */
public class CarGroupUnReadMsg extends BasePushMsg {

	public void putMsgCount4Gid(String groupId) {
		increase(groupId);
	}

	public int getMsgCount4Gid(String groupId) {
		return getCount(groupId);
	}

	public void clearMsgCount4Gid(String groupId) {
		clearKey(groupId);
	}
}
