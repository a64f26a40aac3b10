package com.renvenix.golo3.o2o.pay.result;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * Shows the outcome a pay screen returned in its "pay_result" extra: "success", "cancel", or
 * anything else as a failure.
 */
public class PayResultHandler {

	public PayResultHandler() {
	}

	/** Returns the result text ("" when the intent carries none) after showing it. */
	public String handleResult(Intent data, Activity activity) {
		String result = "";
		if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
			result = data.getExtras().getString("pay_result");
		}
		if (activity == null) {
			return result;
		}
		int message;
		if ("success".equalsIgnoreCase(result)) {
			message = R.string.pay_text_paymentsuccess;
		} else if ("cancel".equalsIgnoreCase(result)) {
			message = R.string.pay_cancel;
		} else {
			message = R.string.pay_text_paymentfial;
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		return result;
	}
}
