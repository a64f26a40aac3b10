/*
 * Handles the server reply about the box's SIM data traffic. It stops the refresh spinner and
 * clears the usage text first. On code 0 with data, fastjson parses the JSON into
 * SIMCardTrafficData, stores its channel in the fragment's simChannel field and then shows it;
 * otherwise the load-failed text goes in.
 */
package com.renvenix.golo3.client.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.connector.model.SIMCardTrafficData;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The data traffic of the customer's box arrived: it is shown and the refresh spinner stops.
 */
class TrafficDataCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	final SellerClientMineCarInfoFragment fragment;

	TrafficDataCallback(SellerClientMineCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// A detached fragment has no activity, and its views and getString must not be used, so a
		// late reply is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.refreshImage.clearAnimation();
		fragment.dataStreamUseText.setText("");
		if (code == 0 && data != null) {
			SIMCardTrafficData traffic = JSON.parseObject(data.toString(), SIMCardTrafficData.class, Feature.SupportNonPublicField);
			fragment.simChannel = traffic.getChanel();
			fragment.showTrafficData(traffic);
		} else {
			fragment.dataStreamUseText.setText(fragment.getString(R.string.load_data_failed));
		}
	}
}
