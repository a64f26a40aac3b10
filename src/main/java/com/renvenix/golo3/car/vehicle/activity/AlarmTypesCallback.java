package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The alarm types of the car's box arrived (id and description): the descriptions are kept for every tab and the
 * list shows them.
 */
class AlarmTypesCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AlarmSettingFragment fragment;

	AlarmTypesCallback(AlarmSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null || code != 0 || data == null || fragment.descriptions == null) {
			return;
		}
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			list = data.optJSONArray("data");
		}
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject type = list.optJSONObject(i);
			if (type != null && type.has("id")) {
				fragment.descriptions.put(type.optInt("id"), type.optString("desc", type.optString("name", "")));
			}
		}
		fragment.alarmAdapter.notifyDataSetChanged();
	}
}
