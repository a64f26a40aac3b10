package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A rescue order loaded again: the detail screen shows the order, its server and its rating; the
 * wait screen (which gets it as JSON) shows the order's state. A failed load only says so.
 */
@SuppressWarnings("rawtypes")
class OrderDetailCallback implements HttpResponseEntityCallBack {

	private EmergencyOrderDetailActivity detailActivity;
	private EmergencyWaitActivity waitActivity;

	OrderDetailCallback(EmergencyOrderDetailActivity activity) {
		this.detailActivity = activity;
	}

	OrderDetailCallback(EmergencyWaitActivity activity) {
		this.waitActivity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, Object data) {
		android.app.Activity activity = detailActivity != null ? detailActivity : waitActivity;
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		EmergencyMy order = null;
		if (action == 4 && status == 0 && data != null) {
			order = data instanceof EmergencyMy ? (EmergencyMy) data
					: JSON.parseObject(data.toString(), EmergencyMy.class);
		}
		if (order == null) {
			Toast.makeText(activity, R.string.get_order_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		if (detailActivity != null) {
			OrderStateCallbacks.show(detailActivity, order, true);
		} else {
			waitActivity.emergencyMy = order;
			waitActivity.showEmergencyState(order);
		}
	}
}
