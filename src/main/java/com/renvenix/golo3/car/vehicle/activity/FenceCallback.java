/*
 * Replaces the activity's fence list with the EFence objects in the reply and refreshes the
 * friends adapter when it exists. Errors and a missing list leave the earlier fences in place and
 * show no message.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The car's fences arrived: they are kept so each friend's share names its fences.
 */
class FenceCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShareFriendsActivity activity;

	FenceCallback(ShareFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		// The array is looked for under "list" first, then under "data". If neither key holds an
		// array, nothing changes.
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			list = data.optJSONArray("data");
		}
		if (list == null) {
			return;
		}
		// Cleared and refilled in place rather than reassigned, so anything holding this same list
		// object sees the new fences.
		activity.fences.clear();
		activity.fences.addAll(JSON.parseArray(list.toString(), EFence.class));
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
