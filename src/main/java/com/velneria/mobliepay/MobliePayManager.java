/*
 * Turns server-issued payment parameters into a WeChat or Alipay payment request. For WeChat,
 * setPayWeiChatResult parses the JSON reply, copies the pay_param fields into the shared PayReq
 * and sends it through the IWXAPI. For Alipay, setAlipayInfo hands the order string to
 * AlipayPayHandler together with the listener set earlier. Both need the three-argument
 * constructor, since the one-argument form leaves the request, API and handler null.
 */
package com.velneria.mobliepay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class MobliePayManager {
	
	protected IWXAPI msgApi = null;
	protected PayReq req;
	protected AlipayPayHandler alipayPayHandler;

	protected Context mContext;

	private int mOrderId;

	private EventListener mEventListener;

	public MobliePayManager(Context context) {
		mContext = context;
	}

	public MobliePayManager(Context context, PayReq req, AlipayPayHandler alipayPayHandler) {
		mContext = context;
		this.req = req;
		msgApi = WXAPIFactory.createWXAPI(context, null);
		this.alipayPayHandler = alipayPayHandler;
	}

	public void setOrderId(int orderId) {
		mOrderId = orderId;
	}

	public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;
	}

	//设置微信支付结果
	public void setPayWeiChatResult(String result) {
		// A null or unparseable reply is logged or printed and dropped, so no request is sent.
		if (result == null) {
			GoloLog.e("服务端返回调起的支付 参数异常");
			return;
		}
		JSONObject resultObject = null;
		try {
			resultObject = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (resultObject==null) {
			return;
		}
		L.e("liubo", "res="+result);
		JSONObject param = Utils.decodeJsonObj(resultObject, "pay_param");                                       //解析pay_param
		req.appId = Utils.decodeJsonString(param, "appid");
		req.partnerId = Utils.decodeJsonString(param, "partnerid");
		req.prepayId = Utils.decodeJsonString(param, "prepayid");
		req.packageValue = Utils.decodeJsonString(param, "package");
		req.nonceStr = Utils.decodeJsonString(param, "noncestr");
		req.timeStamp = Utils.decodeJsonString(param, "timestamp");
		req.sign = Utils.decodeJsonString(param, "sign");
		Bundle bundle = new Bundle();
		// The order id is whatever setOrderId stored last, or 0 if it was never called.
		bundle.putString("orderId", String.valueOf(mOrderId));
		req.toBundle(bundle);
		sendWxPay();
	}

	protected void sendWxPay() {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
	}
	
	public void setAlipayInfo(String payInfo) {
		// mContext must be an Activity here, and setEventListener must run first, since the
		// handler passes this listener the result.
		alipayPayHandler.pay((Activity)mContext, payInfo, mEventListener);			
	}
}
