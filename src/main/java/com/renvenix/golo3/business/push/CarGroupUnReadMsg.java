package com.renvenix.golo3.business.push;

/**
 * Unread car-group messages, counted per group id.
 */
public class CarGroupUnReadMsg extends BasePushMsg {

	public int getMsgCount4Gid(String groupId) {
		return getCount(groupId);
	}

}
