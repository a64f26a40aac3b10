package com.renvenix.golo3.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvenix.golo3.self.activities.ChangeCountryActivity;

/**
 * "Settings" on the "no city set" dialog: opens the region picker so the user sets the city
 * (result request 102 with "city_name").
 */
class CityDialogPositiveListener implements DialogInterface.OnClickListener {

	static final int REQUEST_CITY = 102;

	private final SubscriptionSettingActivity activity;

	CityDialogPositiveListener(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, ChangeCountryActivity.class), REQUEST_CITY);
	}
}
