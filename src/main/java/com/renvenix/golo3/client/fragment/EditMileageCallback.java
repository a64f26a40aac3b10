/*
 * Handles the buttons of MileageRecordFragment's mileage input dialog. On confirm, the typed text
 * must be digits only; otherwise a toast asks again and the dialog stays open. A valid value
 * closes the dialog and is sent with the fragment's serial number through updateMileage. Success
 * reloads the records through refreshData, and failure toasts the error message or a default text.
 */
package com.renvenix.golo3.client.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.interfaces.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirm of the mileage dialog: a whole number of km is saved for the car ("editMileage"), then
 * the records are loaded again.
 */
class EditMileageCallback implements ClientInputDialog.DialogHandler {

	private final MileageRecordFragment fragment;

	EditMileageCallback(MileageRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handlerDialog(int type) {
		if (type != ClientInputDialog.HANDLER_CONFIRM || fragment.editDialog == null || !fragment.isAdded()) {
			return;
		}
		final String mileage = fragment.editDialog.getInputText();
		// The pattern needs at least one digit and nothing else: "12000" passes, while "", "12.5"
		// and "-3" are rejected.
		if (!mileage.matches("[0-9]+")) {
			Toast.makeText(fragment.getActivity(), R.string.seller_edit_mileage, Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.editDialog.dismiss();
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", fragment.serialNo);
		params.put("editMileage", mileage);
		fragment.clientInterface.updateMileage(params, new RequestCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// The reply may arrive after the fragment has left its activity, so each callback
				// checks isAdded first.
				if (fragment.isAdded()) {
					fragment.refreshData();
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				if (fragment.isAdded()) {
					String msg = e != null ? e.getMessage() : null;
					Toast.makeText(fragment.getActivity(), msg != null && msg.length() > 0 ? msg
							: fragment.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	public void handlerDialog2(int what) {
	}
}
