package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.appraise.activity.AppraiseTotalActivity;

/**
 * Tap on the expert's rating row: opens all the evaluations of this technician (type 1, tech_id).
 */
class EvaluateClickListener implements View.OnClickListener {

	private final ExpertBaseActivity activity;

	EvaluateClickListener(ExpertBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AppraiseTotalActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("tech_id", activity.userId);
		activity.startActivity(intent);
	}
}
