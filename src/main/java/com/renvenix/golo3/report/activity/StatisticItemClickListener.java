package com.renvenix.golo3.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a system of the fault statistics: the fault code statistics open.
 */
class StatisticItemClickListener implements AdapterView.OnItemClickListener {

	private final StatisticationActivity activity;

	StatisticItemClickListener(StatisticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, DTCStatisticsActivity.class));
	}
}
