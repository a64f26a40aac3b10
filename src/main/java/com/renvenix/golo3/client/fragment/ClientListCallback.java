/*
 * Handles the reply of the customer-group request for ClientFragment. A non-zero code shows the
 * error view with the server message, or a default text, and a refresh button. A zero code parses
 * the "list" array into groups and marks both client caches in ClientDataManager as not dirty. A
 * non-empty result then goes to handleGroupResult; an empty one shows the no-data view with the
 * same refresh button.
 */
package com.renvenix.golo3.client.fragment;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.client.ClientDataManager;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer groups arrived from the server (under "list"): they are shown as the list's mode
 * wants, and the lists count as fresh again; a failure offers a reload.
 */
class ClientListCallback implements BaseInterface.HttpResponseEntityCallBack<Object> {

	private final ClientFragment fragment;

	ClientListCallback(ClientFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, Object data) {
		// The reply is dropped once the fragment has no activity, because getString and the views
		// used below need one.
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0) {
			fragment.showLoading(false);
			fragment.showError(false, msg == null ? fragment.getString(R.string.load_data_failed) : msg,
					fragment.getString(R.string.cargroup_infomation_click_refresh));
			return;
		}
		List<ClientGroupEnty> groups = new ArrayList<ClientGroupEnty>();
		JSONArray array = ShareReplies.listOf(data);
		if (array != null) {
			List<ClientGroupEnty> parsed = JSON.parseArray(array.toString(), ClientGroupEnty.class);
			if (parsed != null) {
				groups.addAll(parsed);
			}
		}
		// Both flags are cleared whether or not any group came back, so an empty reply still
		// counts as a fresh load.
		ClientDataManager.getInstance().setClientDirty(false);
		ClientDataManager.getInstance().setFilteredClientDirty(false);
		if (groups.isEmpty()) {
			fragment.showLoading(false);
			fragment.showError(false, fragment.getString(R.string.not_data),
					fragment.getString(R.string.cargroup_infomation_click_refresh));
		} else {
			fragment.handleGroupResult(groups);
		}
	}
}
