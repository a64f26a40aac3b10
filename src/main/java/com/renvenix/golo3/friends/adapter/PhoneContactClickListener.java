package com.renvenix.golo3.friends.adapter;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Tap on a phone contact row: a golo user (type "0" added, "1" not yet) opens the user's card;
 * anyone else gets the invite dialog.
 */
class PhoneContactClickListener implements View.OnClickListener {

	private final PhoneAdapter adapter;
	private final String mobileType;
	private final MobileEntity mobile;

	PhoneContactClickListener(PhoneAdapter adapter, String mobileType, MobileEntity mobile) {
		this.adapter = adapter;
		this.mobileType = mobileType;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		if ("0".equals(mobileType) || "1".equals(mobileType)) {
			int roles = 0;
			try {
				roles = Integer.parseInt(mobile.getRole());
			} catch (NumberFormatException e) {
				roles = 0;
			}
			GoloIntentManager.startPersonInfoActivity(adapter.context, mobile.getRoster_id(), mobile.getNick_name(), roles);
		} else {
			adapter.phoneNumber = mobile.getMobile();
			adapter.inviteDialog.show();
		}
	}
}
