/*
 * Closes the activity's menu dialog on "Cancel"; when menuDialog is null, the tap does nothing.
 */
package com.renvenix.golo3.setting.activity;

import android.view.View;

/**
 * "Cancel" in the menu dialog: closes it.
 */
class BlackListCancelClickListener implements View.OnClickListener {

	private final BlackListActivity activity;

	BlackListCancelClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuDialog != null) {
			activity.menuDialog.dismiss();
		}
	}
}
