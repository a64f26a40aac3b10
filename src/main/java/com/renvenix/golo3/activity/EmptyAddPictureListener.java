package com.renvenix.golo3.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * The "activate the golo connector" link under a report page: opens the connector activation.
 */
class EmptyAddPictureListener implements View.OnClickListener {

	private final WebViewBaseActivity activity;

	EmptyAddPictureListener(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ConnectorActivateActivity.class));
	}
}
