package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.notice.GroupNoticeManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed change of the members of a group: counted as a group message and told to the
 * listeners as 1 with the room and member ids.
 */
public class GroupMemberNotifyLogic extends PropertyObservable {

	public static final int MEMBER_CHANGED = 1;

	public void notifyMemberChanged(String roomJid, String memberId) {
		ServiceLocator.get(GroupNoticeManager.class).put("message", roomJid);
		fireEvent(MEMBER_CHANGED, roomJid, memberId);
	}
}
