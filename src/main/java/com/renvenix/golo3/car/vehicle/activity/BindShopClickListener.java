package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;

/**
 * Button of the "no shop" view: the nearby shops open to bind the car to one.
 */
class BindShopClickListener implements View.OnClickListener {

	private final MyBoundBusinessmanActivity activity;

	BindShopClickListener(MyBoundBusinessmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AttentionBusinessmanActivity.class);
		intent.putExtra("searila_no", activity.serialNo);
		intent.putExtra("mine_car_id", activity.mineCarId);
		activity.startActivity(intent);
	}
}
