/*
 * Invites a comma-separated list of member ids into a group on its own thread and reports the
 * outcome only through ChatInterface.sendEvent with the inviteMember code, so listeners such as
 * the track screen's event handler learn the result asynchronously.
 */
package com.renvenix.golo3.map.activity;

import java.util.Arrays;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Invites the chosen friends (ids, comma separated) into the car group of the track map; the
 * outcome comes back as an inviteMember contact event.
 */
class InviteMembersThread extends Thread {

	private final android.content.Context context;
	private final String groupId;
	private final String members;

	InviteMembersThread(CarGroupShareTrackActivity activity, String name, String members) {
		this(activity, CarGroupShareTrackActivity.groupId, name, members);
	}

	InviteMembersThread(android.content.Context context, String groupId, String name, String members) {
		super(name);
		// Only the application context is kept in the field, not the activity passed in.
		this.context = context.getApplicationContext();
		this.groupId = groupId;
		this.members = members;
	}

	@Override
	public void run() {
		// A null or empty list fails at once without any request, reporting null data.
		if (members == null || members.length() == 0) {
			ChatInterface.sendEvent(ContactEvent.Code.inviteMember, ContactEvent.Result.failed, null);
			return;
		}
		UserLogic user = ServiceLocator.get(UserLogic.class);
		new GroupInformationInterface(context).inviteMembers(groupId, user == null ? null : user.getUserId(),
				Arrays.asList(members.split(",")), null, new HttpResponseCallBack() {
					@Override
					public void onResponse(int action, int requestCode, int status, String msg) {
						ChatInterface.sendEvent(ContactEvent.Code.inviteMember,
								action == 4 && status == 0 ? ContactEvent.Result.successfully : ContactEvent.Result.failed,
								groupId);
					}
				});
	}
}
