/*
 * Reports the result of the favourite request made from the report page; only action 4 with status
 * 0 counts as added.
 */
package com.renvenix.golo3.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Answer to "add the report to my favourites": success or failure is told.
 */
class FavoriteCallback implements HttpResponseEntityCallBack<FavorParent> {

	private final WebViewBaseActivity activity;

	FavoriteCallback(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, FavorParent result) {
		// An answer that arrives after the page has begun closing is dropped, so no toast shows
		// over another screen.
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.fav_success, Toast.LENGTH_SHORT).show();
		} else {
			// A null or empty msg falls back to fav_fail; for example, action 4 with status 1 and
			// msg "" shows the stock text.
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.fav_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
