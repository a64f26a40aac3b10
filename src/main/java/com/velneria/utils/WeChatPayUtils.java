/*
 * Turns a server payment response into a WeChat PayReq and sends it through the WeChat SDK. The
 * single req object is shared state: genAndSendPay fills every field from the "pay_param" object
 * and then calls sendWxPay. Calling sendWxPay on its own sends whatever req last held, which is an
 * empty PayReq before the first fill.
 */
package com.velneria.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeChatPayUtils {
	private PayReq				req;
	protected IWXAPI			msgApi;
	Context						context;

	public WeChatPayUtils(Context context) {
		this.context = context;
		req = new PayReq();
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Returns silently when res is empty or is not valid JSON. An empty orderId shows a toast
	 * instead of sending.
	 */
	public void genAndSendPay(String res, String orderId) {
		if (StringUtils.isEmpty(res)) {
			return;
		}
		JSONObject json = null;
		try {
			json = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (json == null) {
			return;
		}
		L.e("wxpay", "res=" + res);

		JSONObject payJson = Utils.decodeJsonObj(json, "pay_param");
		req.appId = Utils.decodeJsonString(payJson, "appid");
		req.partnerId = Utils.decodeJsonString(payJson, "partnerid");
		req.prepayId = Utils.decodeJsonString(payJson, "prepayid");
		req.packageValue = Utils.decodeJsonString(payJson, "package");
		req.nonceStr = Utils.decodeJsonString(payJson, "noncestr");
		req.timeStamp = Utils.decodeJsonString(payJson, "timestamp");
		req.sign = Utils.decodeJsonString(payJson, "sign");
		if (!StringUtils.isEmpty(orderId)) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", String.valueOf(orderId));
			req.toBundle(bundle);
			sendWxPay();
		} else {
			Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void sendWxPay() {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// Sends only when WeChat is installed and its API is supported; otherwise the user sees
		// the install-error toast.
		if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
			msgApi.sendReq(req);
		} else {
			Toast.makeText(context,
					context.getString(R.string.install_weixierr),
					Toast.LENGTH_SHORT).show();
		}
	}

}
