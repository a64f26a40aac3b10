package com.renvenix.golo3.event;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * "Join the group now" after applying to an event: the user is asked to join the event's group.
 */
class ApplySuccessListener implements ConfirmDialog2.DialogListener {

	private final ActivityDetail activity;

	ApplySuccessListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		ActivityDetail.access$10300(activity, null);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
