package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The car's configuration was saved: the local car takes it; when the model changed the new configuration is sent
 * to the box as well, otherwise the screen closes with RESULT_OK. A failure shows the message.
 */
class SaveVehicleInfoResponseHandler implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleConfigInfoModifyActivity activity;

	SaveVehicleInfoResponseHandler(VehicleConfigInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		ServiceLocator.get(VehicleLogic.class).updateCarCarArchiveSql(activity.carCord);
		if (activity.changeVehicleConfig && activity.carCord.getSerial_no() != null
				&& activity.carCord.getSerial_no().length() > 0) {
			activity.submitVehicleConfig();
			return;
		}
		Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
