package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Cancel" on the "is the service complete?" question: it goes away, nothing changes. */
class CompleteCancelListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	CompleteCancelListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
	}
}
