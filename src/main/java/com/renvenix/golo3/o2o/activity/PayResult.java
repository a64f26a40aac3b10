package com.renvenix.golo3.o2o.activity;

import org.json.JSONObject;

/**
 * The server's answer to a chosen pay channel: the order it is for and the parameters the
 * channel needs (WeChat prepay fields, or the Alipay order text).
 */
public class PayResult {

	private String orderId;
	private String pay_param;

	public PayResult() {
	}

	public PayResult(String orderId, String pay_param) {
		this.orderId = orderId;
		this.pay_param = pay_param;
	}

	/** Reads "order_id" and "pay_param" (an object or a text) out of the reply's data. */
	public static PayResult parse(JSONObject data, String defaultOrderId) {
		if (data == null) {
			return new PayResult(defaultOrderId, null);
		}
		String orderId = data.optString("order_id", defaultOrderId);
		if (orderId == null || orderId.length() == 0) {
			orderId = defaultOrderId;
		}
		Object param = data.opt("pay_param");
		return new PayResult(orderId, param == null ? null : String.valueOf(param));
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPay_param() {
		return pay_param;
	}

	public void setPay_param(String pay_param) {
		this.pay_param = pay_param;
	}
}
