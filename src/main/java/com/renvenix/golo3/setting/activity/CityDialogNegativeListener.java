package com.renvenix.golo3.setting.activity;

import android.content.DialogInterface;

/**
 * "Cancel" on the "no city set" dialog: closes it; nothing is saved.
 */
class CityDialogNegativeListener implements DialogInterface.OnClickListener {

	private final SubscriptionSettingActivity activity;

	CityDialogNegativeListener(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
