package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;

/** The phone button of the order state loaded from the server: that order's responder is called. */
class StatePhoneClickListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;
	private final EmergencyMy order;

	StatePhoneClickListener(EmergencyWaitActivity activity, EmergencyMy order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		String phone = order == null ? null : order.getMoblie();
		if (phone != null && phone.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		}
	}
}
