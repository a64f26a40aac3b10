package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * Delete on a shared car: the car leaves the group's shared cars and the list is shown again.
 */
class SharedCarDeleteListener implements View.OnClickListener {

	private final GroupShareCarActivity.CarListAdapter adapter;
	private final int position;

	SharedCarDeleteListener(GroupShareCarActivity.CarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GroupShareCarActivity activity = (GroupShareCarActivity) v.getContext();
		if (position < 0 || position >= activity.carList.size()) {
			return;
		}
		String carId = activity.carList.get(position).getMine_car_id();
		for (int i = activity.shareList.size() - 1; i >= 0; i--) {
			if (carId.equals(activity.shareList.get(i).getCar_id())) {
				activity.shareList.remove(i);
			}
		}
		activity.switchMode(0);
		adapter.notifyDataSetChanged();
	}
}
