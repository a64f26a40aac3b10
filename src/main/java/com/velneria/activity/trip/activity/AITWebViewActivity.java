/*
 * A web page activity that lets the page start a WeChat payment. The page calls getMobliePayParams
 * through the object exposed as appJavaScripObject. OrderLogic prepares the payment and replies
 * through onMessageReceive; that reply's JSON is copied into a PayReq and sent to the WeChat app.
 * The WeChat result comes back as a broadcast, which the receiver turns into a toast, closing the
 * activity on success. The volatile paying flag blocks a second request until a reply or a send
 * attempt clears it.
 */
package com.velneria.activity.trip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.report.ReportWebViewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * AIT 网页，支持微信支付
 * 
 */
public class AITWebViewActivity extends ReportWebViewActivity {

	/**
	 * Created when the activity object is built; registerApp runs again before every send.
	 */
	protected final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private OrderLogic orderLogic;
	private PayReq req;
	/**
	 * Set from the JavaScript bridge call, which Android runs off the main thread, and cleared on
	 * the callback side.
	 */
	private volatile boolean paying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderLogic = new OrderLogic(context);
		// Listens only for what 2, the prepare-pay reply handled in onMessageReceive.
		orderLogic.addListener(this, 2);
		req = new PayReq();
		msgApi.registerApp("YOUR_WX_APP_ID");
		// Registered here and unregistered in onDestroy.
		BroadCastRegistUtils.register(this, receiver,
				"com.renvenix.wxpay.pay.done.action");

	}

	@Override
	protected void loadUrlPre() {
		addJavascriptInterface("appJavaScripObject");

	}

	@Override
	protected void rightClick(int type, View v) {
		// Always passes type 1 to the base class, whatever type was clicked.
		super.rightClick(1, v);
	}

	/**
	 * 获取微信支付订单
	 * 
	 * @param goodsId
	 * @param price
	 */
	@JavascriptInterface
	public void getMobliePayParams(String goodsId, String price) {

		L.e("liubo", "订单ID：" + goodsId + "  价格：" + price + "元");
		// Ignored while a request is pending or when there is no goods id; the price is only
		// logged. mOrderID keeps the id for genAndSendPay.
		if (paying || StringUtils.isEmpty(goodsId))
			return;
		mOrderID = goodsId;
		 orderLogic.doPreparePay(mOrderID, 7);
		paying = true;
	}

	/**
	 * 处理预支付结果
	 */
	@Override
	public void onMessageReceive(Object caller, int what, Object... args) {
		if (caller instanceof OrderLogic){
			switch (what) {
			case 2:
				final int code = Integer.parseInt(args[0].toString());
				// A non-zero code shows args[1] as the message, while code 0 carries the
				// prepare-pay response string. paying is cleared in both cases.
				if (code != 0) {
					showToast(args[1].toString());
				} else {
					L.e("liubo", "H5页面收到消息   code =" + code
							+ " jsonObject=" + (args[1]==null?"null":args[1].toString()));
					if (!StringUtils.isEmpty(args[1].toString())){
						genAndSendPay(args[1].toString());
					}
				}
				paying = false;
				break;
			}
		}
	}

	protected void genAndSendPay(String res) {
		if (StringUtils.isEmpty(res)){
			return;
		}
		// A parse failure leaves jsonObj null, and the payment is dropped without a message.
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonObj == null) {
			return;
		}
		L.e("liubo", "res="
				+ res);
		// Every PayReq field comes from the pay_param object of the response.
		JSONObject param = Utils.decodeJsonObj(jsonObj, "pay_param");
		req.appId = Utils.decodeJsonString(param, "appid");
		req.partnerId = Utils.decodeJsonString(param, "partnerid");
		req.prepayId = Utils.decodeJsonString(param, "prepayid");
		req.packageValue = Utils.decodeJsonString(param, "package");
		req.nonceStr = Utils.decodeJsonString(param, "noncestr");
		req.timeStamp = Utils.decodeJsonString(param, "timestamp");
		req.sign = Utils.decodeJsonString(param, "sign");
		// Without an order id the request is not sent, and a toast is shown instead.
		if (!StringUtils.isEmpty(mOrderID)) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId",
					String.valueOf(mOrderID));
			req.toBundle(bundle);
			sendWxPay();
		} else {
			Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	protected void sendWxPay() {
		msgApi.registerApp("YOUR_WX_APP_ID");
		// Sends only when WeChat is installed and supports the API; paying is cleared either way.
		if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
			msgApi.sendReq(req);
		} else {
			Toast.makeText(context, getString(R.string.install_weixierr),
					Toast.LENGTH_SHORT).show();
		}
		paying = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadCastRegistUtils.unRegister(receiver);
		if (null != orderLogic) {
			orderLogic.cannelRequest();
			orderLogic.removeListener(this);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			intent.getAction();
			// A missing extra yields -3, which falls to the generic failure toast. 0 closes the
			// activity, and -1 and -2 give the failure and cancel toasts.
			int code = intent.getIntExtra("errorcode", -3);
			switch (code) {
			case 0:
				L.e("liubo", "订单模块 [微信支付成功 ] 发事件==========进行刷新");
				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
				finishActivity();

				break;
			case -1:
				Toast.makeText(context,
						getString(R.string.wx_pay_failed) + " code=-1",
						Toast.LENGTH_SHORT).show();

				break;
			case -2:
				Toast.makeText(context, R.string.pay_cancel, Toast.LENGTH_SHORT)
						.show();

				break;

			default:
				Toast.makeText(context,
						getString(R.string.wx_pay_failed), Toast.LENGTH_SHORT)
						.show();

				break;
			}
		}
	};

	/**
	 * Set by getMobliePayParams and read by genAndSendPay.
	 */
	private String mOrderID;
}
