package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.view.DatePickerDialog;

/**
 * A month picked for the month ranking (tab 1, the picker hides the day): the tab shows it and
 * the month page loads that month's ranking.
 */
class MonthRankDateListener implements DatePickerDialog.OnDateSelectedListener {

	private RecordRankActivity rankActivity;
	private GroupRankActivity groupActivity;

	MonthRankDateListener(RecordRankActivity activity) {
		this.rankActivity = activity;
	}

	MonthRankDateListener(GroupRankActivity activity) {
		this.groupActivity = activity;
	}

	@Override
	public void back(int year, int month, int day, int hour, int minute, String... args) {
		String date = DateUtils.formatYearMonthDay(year, month, 0);
		if (rankActivity != null) {
			rankActivity.tabStrip.updateTab(1, 0, date);
			rankActivity.fragments.get(1).reloadWithTime(date);
		} else {
			groupActivity.tabView.updateTab(1, 0, date);
			groupActivity.fragments.get(1).reload(date);
		}
	}
}
