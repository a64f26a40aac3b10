package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Server reply to the saved refuel record: the screen hears the result (response 1 on success, message 2 = the
 * refuel tab) and closes once every filled tab is saved.
 */
class OilSubmitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AddVehicleRefuelRecordFragment fragment;

	OilSubmitCallback(AddVehicleRefuelRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		AddVehicleRefuelRecordFragment.isPendingSubmit = false;
		if (fragment.getActivity() == null) {
			return;
		}
		if (code == 0) {
			Toast.makeText(fragment.getActivity(), R.string.submit_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null ? msg : fragment.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
		if (fragment.callback != null) {
			fragment.callback.onMessage(0, code == 0 ? 1 : 0, code, 2);
		}
	}
}
