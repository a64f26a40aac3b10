package com.renvenix.golo3.appraise.activity;

import android.widget.Toast;

import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Rating summary of the shop or technician: kept and shown (head counts, stars and the ratings);
 * a failure keeps what was shown before.
 */
class TotalCallback implements HttpResponseEntityCallBack<NewBusinessEvaluateInfo> {

	private final AppraiseTotalActivity activity;

	TotalCallback(AppraiseTotalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, NewBusinessEvaluateInfo result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		if (action == 4 && status == 0) {
			activity.evaluateInfo = result;
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		activity.showEvaluation();
	}
}
