package com.renvenix.golo3.friends.activity;

import android.view.View;

/**
 * "Confirm" in the create-group dialog: a group chat of the picked friends is created, named
 * after them.
 */
class CreateGroupConfirmListener implements View.OnClickListener {

	private final PeopleTalkActivity activity;

	CreateGroupConfirmListener(PeopleTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		String name = activity.selectedNames == null ? "" : activity.selectedNames;
		activity.createGroup(name);
	}
}
