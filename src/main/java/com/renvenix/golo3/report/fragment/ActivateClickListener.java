package com.renvenix.golo3.report.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * The "activate golo connector" link under a report: opens the connector activation screen.
 */
class ActivateClickListener implements View.OnClickListener {

	private final ReportWebViewFragment fragment;

	ActivateClickListener(ReportWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.startActivity(new Intent(fragment.getActivity(), ConnectorActivateActivity.class));
	}
}
