package com.renvenix.golo3.cargroup.activity;

/**
 * The month picked for the month ranking: its tab shows it and that month's ranking is asked
 * for.
 */
class MonthSelectListener extends DateSelectListener {

	MonthSelectListener(GroupRrankActivity activity) {
		super(activity);
	}

	@Override
	public void onDateSet(String result) {
		if (result == null || result.length() == 0) {
			return;
		}
		activity.monthDate = result;
		activity.tabIndex = 1;
		activity.tabStrip.setTabText(1, 0, result);
		CarItemClickListener.reload(activity);
	}
}
