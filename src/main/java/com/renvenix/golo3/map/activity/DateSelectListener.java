package com.renvenix.golo3.map.activity;

import android.widget.TextView;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * A date picked in a report's title. Trip report: the month picked becomes the report's month,
 * shown in the title and handed to every page that listens for it. Charts: the year (footprint)
 * or month (trips) picked is shown and the charts load again for it.
 */
class DateSelectListener implements DatePickerDialog.OnDateSetListener {

	private TripReportActivity reportActivity;
	private RecordChartActivity chartActivity;

	DateSelectListener(TripReportActivity activity) {
		this.reportActivity = activity;
	}

	DateSelectListener(RecordChartActivity activity) {
		this.chartActivity = activity;
	}

	@Override
	public void onDateSet(String result) {
		if (result == null || result.length() == 0) {
			return;
		}
		if (reportActivity != null) {
			reportActivity.date = result;
			((TextView) reportActivity.findViewById(com.renvenix.golo3.map.R.id.title_car)).setText(result);
			if (reportActivity.callbacks != null) {
				for (TripReportActivity.DateChangeListener callback : reportActivity.callbacks) {
					callback.onResult(result);
				}
			}
		} else {
			chartActivity.date = result;
			((TextView) chartActivity.findViewById(com.renvenix.golo3.map.R.id.title_car)).setText(result);
			if (chartActivity.displayMode == 0) {
				RecordChartActivity.records = null;
				chartActivity.loadFootprintChart(chartActivity.chartStyle);
			} else if (chartActivity.everyDayMode == 0) {
				RecordChartActivity.records = null;
				chartActivity.loadTripChart(chartActivity.chartStyle);
			} else {
				RecordChartActivity.sixMonthRecords = null;
				chartActivity.loadDailyTripChart(chartActivity.chartStyle);
			}
		}
	}
}
