package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The close button of the service code: the code goes away. */
class QrCodeCloseListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	QrCodeCloseListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.qrDialog != null) {
			activity.qrDialog.dismiss();
		}
	}
}
