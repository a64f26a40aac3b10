package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Call 121" on the "no one near" tip: the tip closes and the phone calls the help line. */
class CallHelpListener implements View.OnClickListener {

	private final EmergencyActivity activity;

	CallHelpListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:121")));
	}
}
