/*
 * Footer button of the car picker window: it closes the window, then starts the add-car screen
 * from the window's context.
 */
package com.renvenix.golo3.utils;

import android.content.Intent;
import android.view.View;
import com.renvenix.golo3.car.vehicle.activity.VehicleAddNewCarsActivity;

/**
 * 列表底部“添加车辆”：关闭弹窗，打开添加车辆界面
 */
class AddCarClickListener implements View.OnClickListener {
	private final CarWindow window;

	AddCarClickListener(CarWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		Intent intent = new Intent();
		intent.setClass(window.context, VehicleAddNewCarsActivity.class);
		// A context that is not an activity needs NEW_TASK to start an activity.
		if (!(window.context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		window.context.startActivity(intent);
	}
}
