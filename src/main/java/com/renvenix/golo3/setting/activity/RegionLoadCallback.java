/*
 * Builds the city list from the region response. It sets regions and a checkedStates array of the
 * same size before initAdapter, and RegionListCallback relies on this when it indexes
 * checkedStates by region position.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities with traffic restrictions: the list is built (nothing checked yet), then the user's
 * subscribed cities are asked for.
 */
class RegionLoadCallback implements HttpResponseEntityCallBack<List<RegionEntity>> {

	private final LimitLineCityListActivity activity;

	RegionLoadCallback(LimitLineCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RegionEntity> result) {
		if (activity.isFinishing()) {
			return;
		}
		// A null result counts as a failure, and the previous list is kept.
		if (action != 4 || status != 0 || result == null) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The response is copied into a new list owned by the activity.
		activity.regions = new ArrayList<RegionEntity>(result);
		// The array starts all false, with one flag per region at the same index.
		activity.checkedStates = new boolean[activity.regions.size()];
		activity.initAdapter();
	}
}
