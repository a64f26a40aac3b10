/*
 * Click handler that calls the accepted responder's number directly with ACTION_CALL. With no
 * responder or an empty number, the click does nothing.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The phone button once a responder accepted: the responder is called. */
class AcceptedPhoneClickListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	AcceptedPhoneClickListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// emergencyMy is read at click time, so a responder set after the listener was attached is
		// still used.
		String phone = activity.emergencyMy == null ? null : activity.emergencyMy.getMoblie();
		if (phone != null && phone.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		}
	}
}
