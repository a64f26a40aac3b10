/*
 * Builds the adapter's rows from the server reply and picks the load state. The adapter always
 * gets a non-null list. That list is empty unless the code is 0 and data holds a non-empty "list"
 * array, which Gson maps to ClientNoGroupEnty items.
 */
package com.renvenix.golo3.client.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.client.model.ClientNoGroupEnty;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the not-yet-approved customers: the "list" rows fill the adapter; an empty list or a
 * failure shows the error view whose tap reloads (onEmptyClick).
 */
class UnbinListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ClientUnbinFragment fragment;

	UnbinListCallback(ClientUnbinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A reply that comes after the fragment is removed is dropped, since getString and the
		// views need an attached fragment.
		if (!fragment.isAdded()) {
			return;
		}
		List<ClientNoGroupEnty> items = new ArrayList<ClientNoGroupEnty>();
		JSONArray list = data != null ? data.optJSONArray("list") : null;
		if (resultCode == 0 && list != null && list.length() > 0) {
			items = new Gson().fromJson(list.toString(), new TypeToken<List<ClientNoGroupEnty>>() {
			}.getType());
		}
		fragment.adapter.setData(items);
		// An empty list with code 0 shows the no-data text, and any other code shows load-failed.
		// Both cases add the tap-to-refresh hint.
		if (items.isEmpty()) {
			fragment.showLoadState(false,
					fragment.getString(resultCode == 0 ? R.string.not_data : R.string.load_data_failed),
					fragment.getString(R.string.cargroup_infomation_click_refresh));
		} else {
			fragment.showLoadState(false);
		}
	}
}
