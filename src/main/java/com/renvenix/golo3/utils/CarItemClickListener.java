/*
 * Item click on the car picker list: the window closes on every click, then the car at the clicked
 * position is handed to the window's listener if one is set.
 */
package com.renvenix.golo3.utils;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;

/**
 * 车辆列表的点击：关闭弹窗，把选中的车交给 CarSelectedListener
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {
	private final CarWindow window;

	CarItemClickListener(CarWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		window.dismiss();
		// A null list or an out-of-range position ends here, after the window has closed, without
		// calling the listener.
		if (window.cars == null || position < 0 || position >= window.cars.size()) {
			return;
		}
		CarCord car = window.cars.get(position);
		if (window.carSelectedListener != null) {
			window.carSelectedListener.onCarSelected(car, position);
		}
	}
}
