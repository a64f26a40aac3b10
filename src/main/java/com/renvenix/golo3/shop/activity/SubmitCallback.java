package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Result of the maintenance appointment: on success the screen closes, otherwise the reason is
 * shown and the form stays.
 */
class SubmitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShopOrderMaintenanceActivity activity;

	SubmitCallback(ShopOrderMaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		if (resultCode == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
