package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.view.DatePickerDialog;

/**
 * A day picked for the day ranking (tab 0): the tab shows it and the day page loads that day's
 * ranking, on the friends' ranking or on the car group's ranking.
 */
class DayRankDateListener implements DatePickerDialog.OnDateSelectedListener {

	private RecordRankActivity rankActivity;
	private GroupRankActivity groupActivity;

	DayRankDateListener(RecordRankActivity activity) {
		this.rankActivity = activity;
	}

	DayRankDateListener(GroupRankActivity activity) {
		this.groupActivity = activity;
	}

	@Override
	public void back(int year, int month, int day, int hour, int minute, String... args) {
		String date = DateUtils.formatYearMonthDay(year, month, day);
		if (rankActivity != null) {
			rankActivity.tabStrip.updateTab(0, 0, date);
			rankActivity.fragments.get(0).reloadWithTime(date);
		} else {
			groupActivity.tabView.updateTab(0, 0, date);
			groupActivity.fragments.get(0).reload(date);
		}
	}
}
