package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The request went out again, wider: the number of responders it reached is shown. When it
 * reached nobody it is widened once more (up to three tries), then the "no one answered" choices
 * are offered.
 */
class ResendEmergencyCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final EmergencyWaitActivity activity;

	ResendEmergencyCallback(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject data) {
		if (activity.destroyed) {
			return;
		}
		String count = data == null ? "0" : data.optString("send_count", "0");
		if (action == 4 && status == 0 && !"0".equals(count)) {
			activity.inputParams.setSend_count(count);
			activity.waitCountText.setText(String.format(activity.getString(R.string.send_vmt_count), count)
					+ activity.getString(R.string.help_unit));
			return;
		}
		if (activity.retryCount < 3) {
			activity.retryCount++;
			int dis;
			try {
				dis = Integer.parseInt(activity.inputParams.getDis());
			} catch (NumberFormatException e) {
				dis = 2;
			}
			activity.inputParams.setDis(String.valueOf(dis * 2));
			activity.retryEmergency();
		} else {
			activity.showContactDialog();
		}
	}
}
