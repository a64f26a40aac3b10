/*
 * Handles the item picked in an insurance record's action dialog by dismissing the dialog and, for
 * item 0 only, sending a delete request with the held record's id through the fragment's archives
 * interface. A successful reply shows a toast and reloads the fragment's insurance records; a
 * failed one only shows a message.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.AlertDialogView;

import org.json.JSONObject;

/**
 * "Delete" chosen for an insurance record: it is deleted on the server and the list reloads.
 */
class DeleteInsuranceRecordListener implements AlertDialogView.OnItemClickListener {

	private final VehicleInsuranceRecordFragment fragment;
	private final AlertDialogView.Builder builder;
	/**
	 * The record whose id is sent; each dialog gets its own listener holding one record.
	 */
	private final VehicleInsuranceRecord record;

	DeleteInsuranceRecordListener(VehicleInsuranceRecordFragment fragment, AlertDialogView.Builder builder,
			VehicleInsuranceRecord record) {
		this.fragment = fragment;
		this.builder = builder;
		this.record = record;
	}

	@Override
	public void onItemClick(AlertDialogView dialog, int position) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Any other position, for example 1, ends here with the dialog closed and nothing sent.
		if (position != 0) {
			return;
		}
		fragment.archivesInterface.deleteRecord(CarArchivesInterface.DELETE_INSURANCE_RECORD, record.getId(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						// The reply can arrive after the fragment has left its activity; then
						// nothing is shown or reloaded.
						if (fragment.getActivity() == null) {
							return;
						}
						if (code == 0) {
							Toast.makeText(fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
							fragment.loadInsuranceRecords();
						} else {
							// Without a server message the generic failure text is used, and the
							// list is left as it was.
							Toast.makeText(fragment.getActivity(), msg != null ? msg : fragment.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
