package com.renvenix.golo3.cargroup.activity;

import android.view.View;

import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Click to refresh" on an empty car group list: loads the groups again.
 */
class RetryClickListener implements View.OnClickListener {

	private final CarGroupListAty activity;

	RetryClickListener(CarGroupListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoadingDialog.showLoading(activity, activity.getString(com.renvenix.golo3.R.string.string_loading));
		activity.loadGroups();
	}
}
