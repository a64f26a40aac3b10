/*
 * Closes the activity's shared create-group dialog and leaves the picked friends and names
 * untouched.
 */
package com.renvenix.golo3.friends.activity;

import android.view.View;

/**
 * "Cancel" in the create-group dialog closes it.
 */
class CreateGroupCancelListener implements View.OnClickListener {

	private final PeopleTalkActivity activity;

	CreateGroupCancelListener(PeopleTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
