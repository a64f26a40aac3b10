/*
 * Handles the models reply for the add-car screen: code 0 replaces carModels with the parsed array
 * and refreshes the adapter; any other code shows the server message or a default text.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.utils.ListViewUtils;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;

/**
 * The models of the chosen brand and series arrived: they fill the model list; a failure is shown.
 */
class CarModelsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleAddNewCarsActivity activity;

	CarModelsCallback(VehicleAddNewCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// The loading flag clears on success and failure alike, but not when the screen is
		// finishing, because that check returns first.
		activity.modelsLoading = false;
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared even when data is null, so an empty reply leaves no models from an earlier brand
		// or series.
		activity.carModels.clear();
		if (data != null) {
			activity.carModels.addAll(JSON.parseArray(data.toString(), CarModel.class));
		}
		activity.modelAdapter.notifyDataSetChanged();
		ListViewUtils.updateHeight(activity.modelListView);
	}
}
