package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;

/** The message button of the order state loaded from the server: a text message to that order's responder. */
class StateChatClickListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;
	private final EmergencyMy order;

	StateChatClickListener(EmergencyWaitActivity activity, EmergencyMy order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		String phone = order == null ? null : order.getMoblie();
		if (phone != null && phone.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
		}
	}
}
