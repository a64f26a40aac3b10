/*
 * Stores the parsed firmware versions in the manager activity's connectorVersion field and asks
 * the activity to refresh its version rows.
 */
package com.renvenix.golo3.car.connector.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The box's firmware versions arrived: the version rows show them (current, newest, dates).
 */
class ConnectorVersionCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ConnectorManagerActivity activity;

	ConnectorVersionCallback(ConnectorManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// Dismissed first, so the dialog also closes on errors and on a finishing screen.
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		// SupportNonPublicField lets fastjson fill non-public fields; a failed answer keeps the
		// old value.
		activity.connectorVersion = JSON.parseObject(data.toString(), ConnectorVersion.class, Feature.SupportNonPublicField);
		activity.refreshVersionInfo();
	}
}
