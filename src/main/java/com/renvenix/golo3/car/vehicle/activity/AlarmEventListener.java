package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of saving the alarm settings (VehicleLogic ALARM_SET, status 1 = saved): the loading
 * dialog closes; success says so and closes the screen, a failure shows the message. The item
 * lists (ALARM_ITEMS) are handled by the tabs.
 */
class AlarmEventListener extends EventListener {

	private final AlarmSettingActivity activity;

	AlarmEventListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.ALARM_SET) {
			return;
		}
		LoadingDialog.dismiss(activity);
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
