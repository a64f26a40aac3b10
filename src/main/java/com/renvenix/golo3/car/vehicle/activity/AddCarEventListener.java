package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The new car was saved (VehicleLogic ADD_CAR, status 1): it becomes the current car and the screen asks whether
 * to activate a golo box for it now. A failure shows the message and the car can be sent again.
 */
class AddCarEventListener extends EventListener {

	private final VehicleAddNewCarsActivity activity;

	AddCarEventListener(VehicleAddNewCarsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.ADD_CAR) {
			return;
		}
		LoadingDialog.dismiss();
		activity.submitState = -1;
		if (activity.isFinishing()) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		if (ret == 1) {
			if (result instanceof com.renvenix.golo3.interfaces.car.archives.model.CarCord) {
				activity.carLogic.setCurrentCar((com.renvenix.golo3.interfaces.car.archives.model.CarCord) result);
			}
			Toast.makeText(activity, R.string.add_record_success, Toast.LENGTH_SHORT).show();
			activity.showActivationDialog();
		} else {
			Toast.makeText(activity, result instanceof String && ((String) result).length() > 0 ? (String) result
					: activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
