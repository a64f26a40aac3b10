package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Remote diagnosis appointment: once the place of the user is known the appointment is sent
 * (current car, chosen time, the user, the words typed, and where the car is); without a fix the
 * loading view goes and a notice shows.
 */
class OrderLocationCallback implements LocationEvents.LocationListener {

	private final ShopOrderMaintenanceActivity activity;

	OrderLocationCallback(ShopOrderMaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (code != LocationResult.CODE_SUCCESS || result == null) {
			activity.setLoadViewVisibleOrGone(false);
			Toast.makeText(activity, R.string.locate_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		String content = activity.contentInput.getText().toString();
		if (result.getAddress() != null && result.getAddress().length() > 0) {
			content = content.length() > 0 ? content + "\n" + result.getAddress() : result.getAddress();
		}
		new ShopsInterface(activity).submitAppointment(activity.shopId,
				ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id(), activity.buildOrderTime(),
				null, ServiceLocator.get(UserLogic.class).getUserId(), content, new SubmitCallback(activity));
	}
}
