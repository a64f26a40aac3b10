/*
 * Shows the picked day in timeTitle, opens the loading dialog and requests that day's gains.
 * GainsCallback dismisses that dialog on each response.
 */
package com.renvenix.golo3.redpacket.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A day was picked: the gains of that day are shown.
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	private final RedPackageGainsActivity activity;

	DatePickerListener(RedPackageGainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		activity.timeTitle.setText(result);
		LoadingDialog.show(activity, R.string.redpackage_loading);
		activity.requestGains(result);
	}
}
