/*
 * Reports the result of adding the service to favourites. On success it also sets the detail
 * screen's isFavorite flag. Success means action 4 together with status 0; any other pair is
 * treated as a failure.
 */
package com.renvenix.golo3.o2o.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The service was put into the user's favourites (or not): told to the user and remembered.
 */
class FavorCallback implements HttpResponseEntityCallBack<FavorParent> {

	private final ServicesAndPackagesDetailActivity activity;

	FavorCallback(ServicesAndPackagesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, FavorParent result) {
		if (activity.isFinishing()) {
			return;
		}
		// Both values must match; status 0 with another action still gives the failure toast.
		if (action == 4 && status == 0) {
			activity.isFavorite = true;
			Toast.makeText(activity, R.string.save_favor_success, Toast.LENGTH_SHORT).show();
		} else {
			// The server's message is shown when present; null or empty falls back to save_fail.
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.save_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
