/*
 * Dials the responder of the request with ACTION_CALL.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

/** The phone button of an accepted request: the responder of the order is called. */
class HelpPhoneClickListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;
	private final JSONObject help;

	HelpPhoneClickListener(EmergencyWaitActivity activity, JSONObject help) {
		this.activity = activity;
		this.help = help;
	}

	@Override
	public void onClick(View v) {
		// The order's own mobile number wins; the help JSON's "mobile" field is the fallback, and
		// with neither no call is started.
		String phone = activity.emergencyMy == null ? null : activity.emergencyMy.getMoblie();
		if ((phone == null || phone.length() == 0) && help != null) {
			phone = help.optString("mobile", null);
		}
		// An empty number would give a bare "tel:" URI, so nothing is started.
		if (phone != null && phone.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		}
	}
}
