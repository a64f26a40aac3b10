package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The report was shared with the chosen technicians: success says so and closes the screen, a failure shows the
 * message.
 */
class ReportCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final MineRecomTechListActivity activity;

	ReportCallback(MineRecomTechListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
