package com.renvenix.golo3.car.vehicle.activity;

import android.app.AlertDialog;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.callback.DialogHolder;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The server's answer about the car's configuration file (download button of the config manager):
 * when it has one, the file is downloaded (its end comes as the "configfile_download_finish"
 * broadcast); otherwise the failure is shown in a dialog that the screen closes with itself.
 */
class ConfigDownloadRequestHandler implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleConfigManagerActivity activity;

	ConfigDownloadRequestHandler(VehicleConfigManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			ConfigLoader.downloadConfig(activity, activity.carCord.getSerial_no());
			return;
		}
		if (DialogHolder.dialog != null) {
			DialogHolder.dialog.dismiss();
		}
		DialogHolder.dialog = new AlertDialog.Builder(activity)
				.setMessage(msg == null || msg.length() == 0 ? activity.getString(R.string.config_download_failed) : msg)
				.setPositiveButton(android.R.string.ok, null).create();
		DialogHolder.dialog.show();
	}
}
