/*
 * Routes contact events delivered on the given looper to the track screen: a group-creation
 * outcome goes to onGroupInviteResult, with its data only when that data is a String, and a
 * member-invite outcome goes to onOperationResult.
 */
package com.renvenix.golo3.map.activity;

import android.os.Looper;

import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;

/** Results of inviting friends and creating a group, for the event track map. */
class GroupContactEventHandler extends EventHandler {

	private final CarGroupActivityTrackActivity activity;

	GroupContactEventHandler(CarGroupActivityTrackActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onReceiveEvent(Event event) {
		if (!(event instanceof ContactEvent) || activity.isFinishing()) {
			return;
		}
		ContactEvent contact = (ContactEvent) event;
		// Any status other than successfully is reported as failed, so the screen only ever sees
		// these two results.
		ContactEvent.Result result = contact.getStatus() == ContactEvent.Result.successfully
				? ContactEvent.Result.successfully : ContactEvent.Result.failed;
		if (contact.getCode() == ContactEvent.Code.createGroup) {
			activity.onGroupInviteResult(result, contact.getData() instanceof String ? (String) contact.getData() : null);
		} else if (contact.getCode() == ContactEvent.Code.inviteMember) {
			activity.onOperationResult(result);
		}
	}
}
