package com.renvenix.golo3.customize.emergency;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialer, with the number filled in when there is one.
 */
final class Dial {

	private Dial() {
	}

	static void open(Context context, String tel) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		if (!TextUtils.isEmpty(tel)) {
			intent.setData(Uri.parse("tel:" + tel));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** "lon,lat" of a location, or "" while none is known. */
	static String position(com.renvenix.golo3.map.logic.mode.LocationResult location) {
		if (location == null || location.getLclatlng() == null) {
			return "";
		}
		return location.getLclatlng().getLongitude() + "," + location.getLclatlng().getLatitude();
	}
}
