/*
 * Handles the car-record reply for SellerClientMineCarInfoFragment. A zero code with data yields
 * CarCord entries, taken from the "list" array when present and otherwise from the object itself.
 * With none, the load view shows the server message, or a default text, plus a refresh button.
 * Otherwise the content is shown, filled by showCarInfo, and refreshDataStream is called.
 */
package com.renvenix.golo3.client.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's car arrived (its record, or a "list" of them): it is shown and its data traffic
 * asked for; a failure offers a reload.
 */
class MineCarInfoCallback implements BaseInterface.HttpResponseEntityCallBack<Object> {

	private final SellerClientMineCarInfoFragment fragment;

	MineCarInfoCallback(SellerClientMineCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, Object data) {
		if (fragment.getActivity() == null) {
			return;
		}
		List<CarCord> cars = new ArrayList<CarCord>();
		if (code == 0 && data != null) {
			JSONArray array = ShareReplies.listOf(data);
			if (array != null) {
				cars.addAll(JSON.parseArray(array.toString(), CarCord.class));
			} else if (data instanceof JSONObject && ((JSONObject) data).length() > 0) {
				cars.add(JSON.parseObject(data.toString(), CarCord.class));
			}
		}
		// A non-zero code also lands here, because cars stays empty.
		if (cars.isEmpty()) {
			fragment.showLoadView(false, msg == null ? fragment.getString(R.string.load_data_failed) : msg,
					fragment.getString(R.string.cargroup_infomation_click_refresh));
			return;
		}
		fragment.showLoadView(false);
		fragment.setContentVisibility(View.VISIBLE);
		fragment.showCarInfo(cars);
		fragment.refreshDataStream();
	}
}
