package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of binding or unbinding the car with the shop (VehicleLogic BIND_SHOP / UNBIND_SHOP, status 1 = done):
 * success says so and closes the screen, a failure shows the message.
 */
class ShopBindEventListener extends EventListener {

	private final ShopBindActivity activity;

	ShopBindEventListener(ShopBindActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.BIND_SHOP && eventType != VehicleLogic.UNBIND_SHOP) {
			return;
		}
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (ret == 1) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Object msg = event != null ? event.getResult() : null;
			Toast.makeText(activity, msg instanceof String && ((String) msg).length() > 0 ? (String) msg
					: activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
