package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Call 122" on the "no one answered in time" tip: the tip goes away and the phone calls 122. */
class Call122Listener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	Call122Listener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeUpDialog != null) {
			activity.timeUpDialog.dismiss();
		}
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:122")));
	}
}
