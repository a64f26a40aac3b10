package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.FootPrintLogic;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;

import java.util.List;

/**
 * The often-visited places for the list: the loading view and the pull gesture stop; the places
 * fill the list, or the "no data" toast shows when there are none or the query failed.
 * Footprint answers (asked with a page position, not a name) are not for this list.
 */
class OftenGoPlacesListener implements FootPrintLogic.Listener {

	private final LifeOftenGoListActivity activity;

	OftenGoPlacesListener(LifeOftenGoListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(int code, Object request, List<?> data) {
		if (request instanceof Integer || activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		if (code == 0 && data != null && !data.isEmpty()) {
			activity.adapter.setInfos((List<LiftFootOfenGoInfo>) data);
		} else {
			activity.showToast(activity.getString(R.string.not_data));
		}
	}
}
