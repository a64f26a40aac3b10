/*
 * Opens the InformationAty profile screen for one fixed user id when the bound view is tapped,
 * using the tapped view's own context.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Tap on a sender's head or name: that user's profile opens.
 */
class UserClickListener implements View.OnClickListener {

	private final String userId;

	UserClickListener(String userId) {
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		openProfile(v.getContext(), userId);
	}

	static void openProfile(Context context, String userId) {
		// Ids that StringUtils reports as empty open nothing, so no profile screen starts without
		// a target.
		if (StringUtils.isEmpty(userId)) {
			return;
		}
		Intent intent = new Intent(context, InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
		context.startActivity(intent);
	}
}
