/*
 * Drops the answer once the activity is finishing; otherwise it passes the order id to the
 * subclass or shows a toast.
 */
package com.renvenix.golo3.car.connector.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The order for a package was created: its id goes to onSuccess; a failure is told.
 */
abstract class AbstractOrderResponseListener implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final Activity activity;

	AbstractOrderResponseListener(Activity activity) {
		this.activity = activity;
	}

	protected abstract void onSuccess(String orderId);

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		// Reads "order_id", else "id"; code 0 with no id still counts as a failure, and the toast
		// uses the server message or, when that is null, the generic failed text.
		String orderId = data == null ? null : data.optString("order_id", data.optString("id", null));
		if (code == 0 && orderId != null && orderId.length() > 0) {
			onSuccess(orderId);
		} else {
			Toast.makeText(activity, msg == null ? activity.getString(R.string.string_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
