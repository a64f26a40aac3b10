/*
 * Fills the maintenance-item list when the request answers. On success the groups are stored on
 * the activity and a fresh ProjectAdapter is bound to its list view. Otherwise the server message,
 * or a stock failure text, is toasted.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The maintenance items arrived: they are listed by category to pick from; a failure is shown.
 */
class ProjectLoadCallback implements HttpResponseEntityCallBack<List<MaintenanceCycleGroup>> {

	private final MaintenanceProjectActivity activity;

	ProjectLoadCallback(MaintenanceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<MaintenanceCycleGroup> result) {
		// Dismissed before the finishing check, so the dialog also goes when the screen is
		// closing.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// Only action 4 with status 0 is treated as success here. Any other combination ends in
		// the toast.
		if (action == 4 && status == 0) {
			activity.groups = result;
			activity.adapter = activity.new ProjectAdapter();
			activity.listView.setAdapter(activity.adapter);
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
