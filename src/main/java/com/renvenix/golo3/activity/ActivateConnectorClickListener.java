package com.renvenix.golo3.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * The "activate the golo connector" link under a report page: opens the connector activation.
 */
class ActivateConnectorClickListener implements View.OnClickListener {

	private final WebViewBaseActivity activity;

	ActivateConnectorClickListener(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ConnectorActivateActivity.class));
	}
}
