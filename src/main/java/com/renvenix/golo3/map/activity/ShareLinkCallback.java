package com.renvenix.golo3.map.activity;

import android.net.Uri;

import com.renvenix.golo3.config.RequestCallback;

/**
 * The address of the footprint share page is known: the share link is that page for this car and
 * time range (serial number and times Base64-encoded, as the page reads them).
 */
class ShareLinkCallback implements RequestCallback {

	private final LifeFootPrintActivity activity;
	private final String carId;
	private final String start;
	private final String end;

	ShareLinkCallback(LifeFootPrintActivity activity, String carId, String start, String end) {
		this.activity = activity;
		this.carId = carId;
		this.start = start;
		this.end = end;
	}

	@Override
	public void searchActionSuccess(String url) {
		if (url == null) {
			return;
		}
		activity.shareUrl = Uri.parse(url).buildUpon().appendQueryParameter("sn", carId)
				.appendQueryParameter("start", start).appendQueryParameter("end", end).build().toString();
	}

	@Override
	public void searchActionFaile() {
		activity.shareUrl = null;
	}
}
