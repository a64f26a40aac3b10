package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.appraise.model.AppraiseInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Reply with the inspection appraisal: the loading dialog closes and the appraisal is shown; a
 * failure shows the server's message.
 */
class AppraiseInfoCallback implements HttpResponseEntityCallBack<AppraiseInfo> {

	private final InspectionEvaluateActivity activity;

	AppraiseInfoCallback(InspectionEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, AppraiseInfo response) {
		LoadingDialog.dismiss(activity);
		activity.showAppraiseInfo(response);
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LoadingDialog.dismiss(activity);
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
