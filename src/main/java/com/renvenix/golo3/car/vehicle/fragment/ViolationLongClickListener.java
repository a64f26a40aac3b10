/*
 * Long-pressing a violation row offers a one-entry menu. Choosing that entry asks the server to
 * delete the violation by its id. After a zero code the fragment loads its list again; any other
 * code toasts the server's message, or a generic failure text when there is none.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.AlertDialogView;

import org.json.JSONObject;

/**
 * Long press on a violation: "delete" removes it on the server and the list is loaded again.
 */
class ViolationLongClickListener implements AdapterView.OnItemLongClickListener {

	private final VehicleViolationFragment fragment;

	ViolationLongClickListener(VehicleViolationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Anything at this position other than a violation gets no menu, and false leaves the long
		// press unconsumed.
		if (!(item instanceof IlleageRecord)) {
			return false;
		}
		final IlleageRecord record = (IlleageRecord) item;
		AlertDialogView.Builder builder = new AlertDialogView.Builder(fragment.getActivity());
		builder.setItems(new String[] { fragment.getString(R.string.deleteF) });
		builder.setOnItemClickListener(new AlertDialogView.OnItemClickListener() {
			@Override
			public void onItemClick(AlertDialogView dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Only index 0, the single delete entry, acts; any other index just closes the
				// dialog.
				if (which != 0) {
					return;
				}
				fragment.archivesInterface.deleteRecord(CarArchivesInterface.DELETE_VIOLATION, record.getId(),
						new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
							@Override
							public void onResponse(int code, String msg, JSONObject data) {
								// The delete reply can arrive after the fragment has left its
								// activity, and then nothing is shown.
								if (fragment.getActivity() == null) {
									return;
								}
								if (code == 0) {
									fragment.requestData();
								} else {
									Toast.makeText(fragment.getActivity(), msg != null ? msg
											: fragment.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});
		builder.create().show();
		// Returning true consumes the long press so no ordinary item click follows it.
		return true;
	}
}
