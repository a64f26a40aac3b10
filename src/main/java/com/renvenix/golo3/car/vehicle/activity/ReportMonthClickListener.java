package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Tap on the report month in the title: a month picker opens; the month picked is loaded as the report shown.
 */
class ReportMonthClickListener implements View.OnClickListener {

	private final ExpenseReportActivity activity;

	ReportMonthClickListener(ExpenseReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(String result) {
				if (result == null) {
					return;
				}
				activity.selectedTime = result;
				activity.parseTime();
				if (activity.dateParts != null && activity.dateParts.length > 1) {
					activity.loadExpenseReport(activity.userId, null, activity.carId, activity.dateParts[0],
							activity.dateParts[1]);
				}
			}
		}, "day").show();
	}
}
