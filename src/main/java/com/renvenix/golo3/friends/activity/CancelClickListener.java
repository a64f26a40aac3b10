package com.renvenix.golo3.friends.activity;

import android.view.View;

/**
 * "Cancel" in the create-group dialog closes it.
 */
class CancelClickListener implements View.OnClickListener {

	private final PeopleTalkActivity activity;

	CancelClickListener(PeopleTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
