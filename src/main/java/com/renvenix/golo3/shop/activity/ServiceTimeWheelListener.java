package com.renvenix.golo3.shop.activity;

import com.renvenix.golo3.view.timepicker.NumericWheelAdapter;
import com.renvenix.golo3.view.timepicker.WheelChangedListener;
import com.renvenix.golo3.view.timepicker.WheelView;

import java.util.Calendar;

/**
 * The month wheel of the appointment time changed: the day wheel gets the days of that month
 * (31, 30, or 28/29 for February of the current year); a day past the end moves to the last day.
 */
class ServiceTimeWheelListener implements WheelChangedListener {

	private final ShopOrderMaintenanceActivity activity;

	ServiceTimeWheelListener(ShopOrderMaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String month = String.valueOf(newValue + 1);
		int days;
		if (activity.longMonthList.contains(month)) {
			days = 31;
		} else if (activity.shortMonthList.contains(month)) {
			days = 30;
		} else {
			Calendar february = Calendar.getInstance();
			february.set(activity.currentYear, Calendar.FEBRUARY, 1);
			days = february.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		int day = activity.wheelDay.getCurrentItem();
		activity.wheelDay.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
		activity.wheelDay.setCurrentItem(Math.min(day, days - 1));
	}
}
