package com.renvenix.golo3.car.vehicle.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * The e-driving page asks for the position: geolocation is granted (the screen enables it and
 * keeps its database), without remembering the grant.
 */
class EDrivingChromeClient extends WebChromeClient {

	private final EDrivingActivity activity;

	EDrivingChromeClient(EDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, !activity.isFinishing(), false);
	}
}
