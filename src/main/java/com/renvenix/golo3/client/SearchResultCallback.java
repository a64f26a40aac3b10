package com.renvenix.golo3.client;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The customers found by the search, by group: shown; no list shows the no-data view.
 */
class SearchResultCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerClientSearchResultActivity activity;

	SearchResultCallback(SellerClientSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.showResults(resultCode == 0 ? ClientLists.parseGroups(data) : null, activity.searchName);
	}
}
