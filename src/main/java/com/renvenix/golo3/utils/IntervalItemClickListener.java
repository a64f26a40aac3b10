/*
 * Handles a tap on a time-interval list owned by a CarWindow: the window is dismissed, then the
 * tapped entry goes to its selectTimeInterval.
 */
package com.renvenix.golo3.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * 查询时间段列表的点击：记录并显示所选时间段，通知 TimeIntervalListener
 */
class IntervalItemClickListener implements AdapterView.OnItemClickListener {
	private final CarWindow window;

	IntervalItemClickListener(CarWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissal comes before the range check, so a missing list or out-of-range position still
		// closes the window.
		window.dismiss();
		if (window.timeIntervals == null || position < 0 || position >= window.timeIntervals.size()) {
			return;
		}
		window.selectTimeInterval(window.timeIntervals.get(position));
	}
}
