package com.renvenix.golo3.client;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The online / new / offline customers by group: shown; no list shows the retry view.
 */
class OnlineClientsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerClientOnlineActivity activity;

	OnlineClientsCallback(SellerClientOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.showClients(resultCode == 0 ? ClientLists.parseGroups(data) : null, null);
	}
}
