package com.renvenix.golo3.map.activity;

/** Invites the chosen friends into the car group of the event track map (see {@link InviteMembersThread}). */
class InviteMembersTask extends InviteMembersThread {

	InviteMembersTask(CarGroupActivityTrackActivity activity, String name, String members) {
		super(activity, CarGroupActivityTrackActivity.groupId, name, members);
	}
}
