package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The box's firmware versions arrived: they are kept for the box manager, and the box row shows its "new" mark when
 * a newer firmware than the current one exists.
 */
class ConnectorVersionCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleSettingActivity activity;

	ConnectorVersionCallback(VehicleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		ConnectorVersion version = JSON.parseObject(data.toString(), ConnectorVersion.class, Feature.SupportNonPublicField);
		activity.connectorVersion = version;
		String current = version.getCurrentVersionNo();
		String newest = version.getNewVersionNo();
		boolean newer = newest != null && newest.length() > 0 && !newest.equals(current);
		activity.goloBoxImage.setVisibility(newer ? View.VISIBLE : View.GONE);
	}
}
