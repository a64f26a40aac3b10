/*
 * Handles the maintenance-cycle reply. On success it stores the groups on the activity and fits a
 * new MaintenanceCycleAdapter over them into the expandable list; otherwise it shows a toast.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.MaintenanceCycleAdapter;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The car's maintenance cycles arrived: they fill the expandable list; a failure is shown.
 */
class CycleLoadCallback implements HttpResponseEntityCallBack<List<MaintenanceCycleGroup>> {

	private final MaintenanceCycleActivity activity;

	CycleLoadCallback(MaintenanceCycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<MaintenanceCycleGroup> result) {
		// The loading dialog is dismissed first, even when the screen is finishing or the call
		// failed.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// Success means action 4 with status 0; httpCode is not checked. Any other action or
		// status shows the toast.
		if (action == 4 && status == 0) {
			activity.cycleGroups = result;
			// Each successful reply builds a new adapter over the result and replaces the old one.
			activity.cycleAdapter = new MaintenanceCycleAdapter(activity, result);
			activity.groupListView.setAdapter(activity.cycleAdapter);
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
