package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Server reply to the saved daily cost: the screen hears the result (response 1 on success, message 1 = the cost
 * tab) and closes once every filled tab is saved.
 */
class CostSubmitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AddVehicleCostFragment fragment;

	CostSubmitCallback(AddVehicleCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		AddVehicleCostFragment.isSaving = false;
		if (fragment.getActivity() == null) {
			return;
		}
		if (code == 0) {
			fragment.hasChanges = false;
			Toast.makeText(fragment.getActivity(), R.string.submit_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null ? msg : fragment.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
		if (fragment.callback != null) {
			fragment.callback.onMessage(0, code == 0 ? 1 : 0, code, 1);
		}
	}
}
