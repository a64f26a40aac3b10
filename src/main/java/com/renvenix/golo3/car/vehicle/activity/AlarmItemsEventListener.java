package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The alarm items of a tab arrived (VehicleLogic ALARM_ITEMS, status 1 with the tab index): that tab lists them.
 * A failure to load them is shown.
 */
class AlarmItemsEventListener extends EventListener {

	private final AlarmSettingFragment fragment;

	AlarmItemsEventListener(AlarmSettingFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.ALARM_ITEMS || fragment.getActivity() == null || fragment.getView() == null) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		if (ret == 1) {
			if (result instanceof Integer && ((Integer) result).intValue() == fragment.pageIndex) {
				fragment.alarmResults = fragment.carService.getAlarmResults();
				fragment.initList(fragment.getView());
			}
		} else {
			Toast.makeText(fragment.getActivity(), result instanceof String && ((String) result).length() > 0
					? (String) result : fragment.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
