package com.renvenix.golo3.o2o.pay.channel;

import android.app.Activity;
import android.content.Context;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.velneria.mobliepay.AlipayPayHandler;

import org.json.JSONObject;

/**
 * The pay channels of an order once the server has prepared it: WeChat Pay (the prepared request
 * is read from the server's pay parameters) and Alipay (the server's pay text is handed to Alipay
 * and its answer shown). Nothing is paid where the channel is not available.
 */
public class PayChannelHelper {

	private final Context context;
	private final PayReq wxPayRequest = new PayReq();
	private String lastOrderId;

	public PayChannelHelper(Context context) {
		this.context = context;
	}

	/**
	 * Reads the WeChat pay request out of the server's pay parameters (a JSON object, or a JSON
	 * text holding one, possibly under "pay_param"). Returns the request, empty when the
	 * parameters cannot be read.
	 */
	public PayReq prepareWxPay(Object payParam) {
		JSONObject params = null;
		try {
			if (payParam instanceof JSONObject) {
				params = (JSONObject) payParam;
			} else if (payParam != null) {
				params = new JSONObject(String.valueOf(payParam));
			}
		} catch (Exception e) {
			params = null;
		}
		if (params != null && params.has("pay_param")) {
			params = NetworkUtils.getJSONObject(params, "pay_param");
		}
		if (params != null) {
			wxPayRequest.appId = NetworkUtils.getString(params, "appid");
			wxPayRequest.partnerId = NetworkUtils.getString(params, "partnerid");
			wxPayRequest.prepayId = NetworkUtils.getString(params, "prepayid");
			wxPayRequest.packageValue = NetworkUtils.getString(params, "package");
			wxPayRequest.nonceStr = NetworkUtils.getString(params, "noncestr");
			wxPayRequest.timeStamp = NetworkUtils.getString(params, "timestamp");
			wxPayRequest.sign = NetworkUtils.getString(params, "sign");
		} else {
			wxPayRequest.appId = null;
			wxPayRequest.partnerId = null;
			wxPayRequest.prepayId = null;
			wxPayRequest.packageValue = null;
			wxPayRequest.nonceStr = null;
			wxPayRequest.timeStamp = null;
			wxPayRequest.sign = null;
		}
		return wxPayRequest;
	}

	public PayReq getWxPayRequest() {
		return wxPayRequest;
	}

	/** Hands the order's Alipay text to Alipay; its answer is shown when it comes. */
	public void startAliPay(Object payParam, final Activity activity, String orderId) {
		lastOrderId = orderId;
		if (activity == null || payParam == null) {
			return;
		}
		final AlipayPayHandler handler = new AlipayPayHandler(activity);
		handler.pay(activity, String.valueOf(payParam), new EventListener() {
			@Override
			public void onEvent(Event<?> event) {
				if (!activity.isFinishing()) {
					handler.showMessage(activity, event.getResult() == null ? null : String.valueOf(event.getResult()));
				}
			}
		});
	}

	public String getLastOrderId() {
		return lastOrderId;
	}

	public Context getContext() {
		return context;
	}
}
