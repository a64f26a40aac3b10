/*
 * Marks the subscribed cities by matching each returned code against regions and setting the
 * checkedStates entry at the same index. It then passes the raw string to the adapter.
 */
package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The user's subscribed cities (codes joined by commas): they show checked in the list.
 */
class RegionListCallback implements HttpResponseEntityCallBack<String> {

	private final LimitLineCityListActivity activity;

	RegionListCallback(LimitLineCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		// A null adapter means the region list is not built yet, so there is nothing to mark.
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}
		if (action == 4 && status == 0 && result != null && result.length() > 0) {
			// For example, "A,B" splits into two codes, and every region whose code is A or B is
			// checked.
			String[] codes = result.split(",");
			for (int i = 0; i < activity.regions.size(); i++) {
				for (String code : codes) {
					if (code.equals(activity.regions.get(i).getCode())) {
						activity.checkedStates[i] = true;
					}
				}
			}
			activity.isSetted = true;
		}
		// This also runs on failure or an empty result, so the adapter gets the result as it came,
		// possibly null.
		activity.adapter.setSelectedCodes(result);
	}
}
