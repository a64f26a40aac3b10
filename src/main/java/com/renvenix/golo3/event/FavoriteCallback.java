package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The event was kept among the user's favourites (or not): the outcome is told.
 */
class FavoriteCallback implements HttpResponseEntityCallBack<FavorParent> {

	private final ActivityDetail activity;

	FavoriteCallback(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, FavorParent result) {
		Toast.makeText(activity, action == 4 && status == 0 ? R.string.map_fav_success : R.string.map_fav_fail,
				Toast.LENGTH_SHORT).show();
	}
}
