package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The message button while the order waits for payment: a text message to the responder is started. */
class PayChatClickListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	PayChatClickListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.emergencyMy == null ? null : activity.emergencyMy.getMoblie();
		if (phone != null && phone.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
		}
	}
}
