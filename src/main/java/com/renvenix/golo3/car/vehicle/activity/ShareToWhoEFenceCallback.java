/*
 * Fills the fence picker of ShareToWhoActivity from the server's fence list. eFences and
 * eFenceChecked are kept index-aligned, so position i of the list and key i of the map describe
 * the same fence.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The car's fences arrived: they are listed to choose from; a fence already shared with this friend starts ticked.
 */
class ShareToWhoEFenceCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShareToWhoActivity activity;

	ShareToWhoEFenceCallback(ShareToWhoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		// The array is read from "list", or else from "data". If neither is present, the fences
		// already shown stay as they are.
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			list = data.optJSONArray("data");
		}
		if (list == null) {
			return;
		}
		List<EFence> fences = JSON.parseArray(list.toString(), EFence.class);
		// share_fence is split on commas. For example, "12,40" ticks only the fences whose bounds
		// id equals "12" or "40". With no saved share, every fence starts unticked.
		List<String> shared = activity.shareData != null && activity.shareData.getShare_fence() != null
				? Arrays.asList(activity.shareData.getShare_fence().split(",")) : null;
		// Both collections are cleared before refilling, so check states from an earlier, longer
		// reply can't linger at higher indexes.
		activity.eFences.clear();
		activity.eFences.addAll(fences);
		activity.eFenceChecked.clear();
		for (int i = 0; i < fences.size(); i++) {
			activity.eFenceChecked.put(i, shared != null && shared.contains(fences.get(i).getBounds_id()));
		}
		activity.eFenceAdapter.notifyDataSetChanged();
	}
}
