package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * The day picked for the day ranking: its tab shows it and that day's ranking is asked for.
 */
class DateSelectListener implements DatePickerDialog.OnDateSetListener {

	final GroupRrankActivity activity;

	DateSelectListener(GroupRrankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result == null || result.length() == 0) {
			return;
		}
		activity.dayDate = result;
		activity.tabIndex = 0;
		activity.tabStrip.setTabText(0, 0, result);
		CarItemClickListener.reload(activity);
	}
}
