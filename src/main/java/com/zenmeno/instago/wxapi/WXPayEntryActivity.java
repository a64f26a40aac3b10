/*
 * Receives WeChat payment results and turns them into app navigation. onCreate and onNewIntent
 * both pass the launching intent to the WeChat API, which calls back onResp. On success, the
 * comma-separated extData either opens an order's detail page or broadcasts an amount, and
 * payment-related screens are then closed. Failure and cancel show a toast and close this screen.
 */
package com.zenmeno.instago.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.activity.OrderSubmitActivity;
import com.zenmeno.instago.activity.PayActivity;
import com.zenmeno.instago.activity.RechargeMoneyActivity;
import com.zenmeno.instago.activity.RechargePayActivity;
import com.zenmeno.instago.activity.UseCarActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.traffic.TrafficViolationDetailsActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        LogUtils.d("onCreate: -----");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current, so a reused instance handles the new payment result
		// rather than the old one.
		setIntent(intent);
        api.handleIntent(intent, this);
        LogUtils.d("onNewIntent: -----");
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.d("onReq: -----");
	}

	@Override
	public void onResp(BaseResp resp) {
        LogUtils.e("onPayFinish, errCode = -------" + resp.errCode+ "-------" + resp.errStr+ "-------" + resp.openId + "-------" + resp.transaction);
        // WeChat result codes are 0 for success, -1 for error and -2 for user cancel. Any other
        // code is ignored and the screen stays open.
        switch (resp.errCode) {
            case 0:
                ToastUtils.showToast(this,"支付成功");

				// The response is assumed to be a payment response; extData carries the app's own
				// comma-joined fields.
				PayResp payResp = (PayResp) resp;
				if (!TextUtils.isEmpty(payResp.extData)){
					String[] data = payResp.extData.split(",");
					// The refresh broadcast goes out on every success with non-empty extData,
					// before the branch on field count.
					Intent refreshIntent = new Intent();
					refreshIntent.setAction(Constant.BROADCAST_ACTION_Login);
					refreshIntent.putExtra("refreshHome", true);
					sendBroadcast(refreshIntent);
					// Four or more fields mean an order. For example, "A1,2,3,4" opens
					// OrderDetailActivity with orderNo A1, flag 2, status 3 and orderType 4.
					// Non-numeric values in fields two to four make Integer.valueOf throw
					// NumberFormatException.
					if (data.length > 3){
						Intent orderIntent = new Intent(this, OrderDetailActivity.class);
						orderIntent.putExtra("orderNo", data[0]);
						orderIntent.putExtra("flag", Integer.valueOf(data[1]));
						orderIntent.putExtra("status", Integer.valueOf(data[2]));
						orderIntent.putExtra("orderType", Integer.valueOf(data[3]));
						startActivity(orderIntent);
						ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
						ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
						ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
					}else {
						Intent intent = new Intent();
						intent.setAction(Constant.BROADCAST_ACTION);
						intent.putExtra("isSuccess", true);
						// With fewer than four fields, data[1] is the amount, so at least two
						// fields are needed here; a single field throws
						// ArrayIndexOutOfBoundsException.
						intent.putExtra("money", data[1]);
						sendBroadcast(intent);
						ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
					}
				}
                // These steps run on every success, whether or not extData was present.
                finish();
                ActivityManagerUtils.getInstance().killActivity(RechargePayActivity.class);
                ActivityManagerUtils.getInstance().killActivity(RechargeMoneyActivity.class);
                ActivityManagerUtils.getInstance().killActivity(TrafficViolationDetailsActivity.class);
                break;
            case -1:
                ToastUtils.showToast(this,"支付失败");
                finish();
                // Plays a slide-back transition as this screen closes.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case -2:
                ToastUtils.showToast(this,"取消支付");
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
	}
}
