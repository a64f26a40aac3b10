package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The car's shop changed (VehicleLogic BIND_SHOP / UNBIND_SHOP, status 1): after an unbinding the shop leaves the
 * list and the "no shop" view offers to bind one; after a binding the screen is done.
 */
class BoundShopEventListener extends EventListener {

	private final MyBoundBusinessmanActivity activity;

	BoundShopEventListener(MyBoundBusinessmanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (ret != 1 || activity.isFinishing()) {
			return;
		}
		if (eventType == VehicleLogic.UNBIND_SHOP) {
			activity.shopList.clear();
			activity.shopAdapter.setData(activity.shopList);
			activity.showNoDataState(0, R.string.no_bound_car, R.string.vehicle_binds);
		} else if (eventType == VehicleLogic.BIND_SHOP) {
			activity.finish();
		}
	}
}
