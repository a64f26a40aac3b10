/*
 * Opens the dialler with one station's cell number when the call button of that station's row is
 * clicked; each row gets its own listener built with that row's OilStationInfo.
 */
package com.renvenix.golo3.ucars.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;

/**
 * Call button of a petrol-station row: opens the dialler with the station's number.
 */
class OilStationCallListener implements View.OnClickListener {

	private final UcarsOilStationAdapter adapter;
	private final OilStationInfo info;

	OilStationCallListener(UcarsOilStationAdapter adapter, OilStationInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		String phone = info.getCell();
		// A null or blank number does nothing; otherwise surrounding spaces are trimmed before
		// dialling.
		if (phone == null || phone.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		// NEW_TASK lets the start work even when the view's context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(intent);
	}
}
