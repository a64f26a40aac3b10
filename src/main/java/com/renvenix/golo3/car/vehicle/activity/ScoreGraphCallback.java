package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Examination scores of the chosen month ("day" and score lists): they replace the screen's data
 * and the chart is drawn again in the current chart type; a failure shows the message.
 */
class ScoreGraphCallback implements HttpResponseEntityCallBack<HashMap<String, ArrayList<String>>> {

	private final VehicleFaultCodeGraphActivity activity;

	ScoreGraphCallback(VehicleFaultCodeGraphActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, HashMap<String, ArrayList<String>> response) {
		LoadingDialog.dismiss(activity);
		activity.reportData = response;
		activity.switchChartType();
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LoadingDialog.dismiss(activity);
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
