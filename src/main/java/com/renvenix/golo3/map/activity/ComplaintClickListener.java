package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * "Complain" about a helper who cancelled: the complaint screen opens for that rescue and helper
 * (the "help" object's emergency id and user id).
 */
class ComplaintClickListener implements View.OnClickListener {

	private final EmergencyCancelActivity activity;
	private final JSONObject help;

	ComplaintClickListener(EmergencyCancelActivity activity, JSONObject help) {
		this.activity = activity;
		this.help = help;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EmergencyComplaintsActivity.class);
		intent.putExtra("emergency_id", help.optString("emergency_id", help.optString("id")));
		intent.putExtra("uid", help.optString("user_id", help.optString("uid")));
		activity.startActivity(intent);
		activity.finish();
	}
}
