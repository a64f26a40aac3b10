package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.config.AppConfig;

/**
 * The helper cancelled: in the primary variants the button only acknowledges ("I know"); in the
 * others it asks for help again, opening the rescue screen.
 */
class ConfirmCancelClickListener implements View.OnClickListener {

	private final EmergencyCancelActivity activity;

	ConfirmCancelClickListener(EmergencyCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(AppConfig.appVariant.equals(AppConfig.primaryVariant)
				|| AppConfig.appVariant.equals(AppConfig.secondaryVariant))) {
			activity.startActivity(new Intent(activity, EmergencyActivity.class));
		}
		activity.finish();
	}
}
