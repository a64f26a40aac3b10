/*
 * Handles Save in the cycle popup. It reads the mileage and time inputs, compares them with the
 * values the popup opened with, and sends them with the unit and the last-maintenance fields
 * through maintenanceInterface. On success the selected child of cycleGroups takes the new values,
 * the adapter redraws and the popup closes.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Save in the cycle popup: a cycle that needs a mileage or a time is sent for the item; when it was saved the item
 * shows the new values and the popup closes. Nothing is sent when neither value changed.
 */
class SaveClickListener implements View.OnClickListener {

	private final MaintenanceCycleActivity activity;
	private final String id;
	/**
	 * mile and time hold the values shown when the popup opened. A null one counts as an empty
	 * string when compared.
	 */
	private final String mile;
	private final String time;

	SaveClickListener(MaintenanceCycleActivity activity, String id, String mile, String time) {
		this.activity = activity;
		this.id = id;
		this.mile = mile;
		this.time = time;
	}

	@Override
	public void onClick(View v) {
		final String newMile = activity.mileageInput.getText().toString().trim();
		final String newTime = activity.timeInput.getText().toString().trim();
		// At least one of mileage or time is required. If both are empty, only a prompt is
		// toasted.
		if (newMile.length() == 0 && newTime.length() == 0) {
			Toast.makeText(activity, R.string.input_maintain_mileage, Toast.LENGTH_SHORT).show();
			return;
		}
		// The popup closes without sending only when both values are unchanged and the
		// last-mileage and last-date fields are empty. Filling either of those fields forces a
		// send.
		if (newMile.equals(mile == null ? "" : mile) && newTime.equals(time == null ? "" : time)
				&& activity.lastMileageInput.getText().length() == 0 && activity.lastDateView.getText().length() == 0) {
			activity.popupWindow.dismiss();
			return;
		}
		// The unit is read once here, so the child later gets the same unit that was sent, even if
		// timeUnit changes before the reply.
		final String unit = activity.timeUnit;
		LoadingDialog.show(activity, activity.getString(R.string.string_sending));
		activity.maintenanceInterface.saveMaintenanceCycle(activity.mineCarId, id, newMile, newTime, unit,
				activity.lastMileageInput.getText().toString().trim(), activity.lastDateView.getText().toString(),
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
						LoadingDialog.dismiss();
						if (activity.isFinishing()) {
							return;
						}
						if (action == 4 && status == 0) {
							// The indices and list are checked before use. If they fail the check,
							// only the local update is skipped, and the success toast and dismiss
							// still happen.
							if (activity.selectedGroup >= 0 && activity.selectedChild >= 0 && activity.cycleGroups != null) {
								MaintenanceCycleChild child = activity.cycleGroups.get(activity.selectedGroup).getChilditem()
										.get(activity.selectedChild);
								child.setMileage(newMile);
								child.setTime(newTime);
								child.setTime_unit(unit);
								activity.cycleAdapter.notifyDataSetChanged();
							}
							Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
							activity.popupWindow.dismiss();
						} else {
							Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
