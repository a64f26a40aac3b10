package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * Result of sharing the car (VehicleLogic SHARE_CAR, status 1 = shared): success says so and closes the screen with
 * RESULT_OK, a failure shows the message.
 */
class ShareToWhoEventListener extends EventListener {

	private final ShareToWhoActivity activity;

	ShareToWhoEventListener(ShareToWhoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.SHARE_CAR || activity.isFinishing()) {
			return;
		}
		if (ret == 1) {
			Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Object msg = event != null ? event.getResult() : null;
			Toast.makeText(activity, msg instanceof String && ((String) msg).length() > 0 ? (String) msg
					: activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
