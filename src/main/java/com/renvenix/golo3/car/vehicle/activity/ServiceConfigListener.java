/*
 * Takes the fee from the service configuration reply and puts it into the activity's pay dialog.
 * The fee is stored both as the numeric orderMoney and as formatted text.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * The service configuration arrived: the fee of the fault interpretation it names is shown in the pay dialog.
 */
class ServiceConfigListener implements HttpResponseEntityCallBack<Object> {

	private final InspectionResultActicity activity;

	ServiceConfigListener(InspectionResultActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, Object result) {
		if (activity.isFinishing() || action != 4 || status != 0 || !(result instanceof JSONObject)) {
			return;
		}
		JSONObject config = (JSONObject) result;
		// "price" wins and "money" is the fallback. If neither is present, the empty string makes
		// the method return below.
		String price = config.optString("price", config.optString("money", ""));
		if (price.length() == 0 || activity.payDialog == null) {
			return;
		}
		try {
			// orderMoney changes only when the parse succeeds. Unparsable text leaves both the
			// dialog and the old amount unchanged.
			activity.orderMoney = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return;
		}
		activity.payDialog.setMoneyText(StringUtils.formatMoney(price));
		activity.payDialog.setMoney(activity.orderMoney);
	}
}
