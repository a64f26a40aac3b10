/*
 * Loads the order that is being rated. On a successful reply, Gson maps the data onto
 * OrderServerRecordBean, the result is stored as the screen's orderBean, and bindOrderInfo is
 * called; otherwise a toast shows an error.
 */
package com.renvenix.golo3.o2o.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The order that is being rated: its service, time and shop are shown above the rating.
 */
class OrderDetailCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final OrderEvaluateActivity activity;

	OrderDetailCallback(OrderEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// The spinner closes first, even when the screen is finishing.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		// resultCode 0 alone is not enough; null data is also treated as a failure.
		if (resultCode == 0 && data != null) {
			activity.orderBean = new Gson().fromJson(data.toString(), OrderServerRecordBean.class);
			activity.bindOrderInfo();
		} else {
			// The reply's content is shown when non-empty; otherwise
			// busi_order_detail_get_data_err is shown.
			Toast.makeText(activity, content != null && content.length() > 0 ? content
					: activity.getString(R.string.busi_order_detail_get_data_err), Toast.LENGTH_SHORT).show();
		}
	}
}
