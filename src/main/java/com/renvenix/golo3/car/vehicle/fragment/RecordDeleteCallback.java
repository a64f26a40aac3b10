/*
 * Handles the item picked in an annual inspection's action dialog: the dialog is closed and only
 * item 0 starts deletion, showing a loading state while the delete request for the held
 * inspection's id runs. On success a toast is shown and the fragment reloads its records; on
 * failure the loading state is cleared here and the server's message or a generic failure is
 * shown.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.AlertDialogView;

import org.json.JSONObject;

/**
 * "Delete" chosen for an annual inspection: the record is deleted on the server and the list reloads.
 */
class RecordDeleteCallback implements AlertDialogView.OnItemClickListener {

	private final VehicleInspectionRecordFragment fragment;
	private final AlertDialogView.Builder builder;
	private final VehicleAnnualInspection inspection;

	RecordDeleteCallback(VehicleInspectionRecordFragment fragment, AlertDialogView.Builder builder,
			VehicleAnnualInspection inspection) {
		this.fragment = fragment;
		this.builder = builder;
		this.inspection = inspection;
	}

	@Override
	public void onItemClick(AlertDialogView dialog, int position) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Any other position returns with nothing sent and no loading state shown.
		if (position != 0) {
			return;
		}
		// Set before the request so progress is visible until the reply arrives.
		fragment.setLoadingState(true, fragment.getString(R.string.string_loading));
		fragment.carArchivesInterface.deleteRecord(CarArchivesInterface.DELETE_INSPECTION, inspection.getId(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (fragment.getActivity() == null) {
							return;
						}
						if (code == 0) {
							Toast.makeText(fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
							fragment.loadRecords();
						} else {
							// Only the failure path turns the loading state off here; on success
							// it stays on while the reload runs.
							fragment.setLoadingState(false);
							Toast.makeText(fragment.getActivity(), msg != null ? msg : fragment.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
