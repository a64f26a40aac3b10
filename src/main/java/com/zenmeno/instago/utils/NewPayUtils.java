/*
 * Starts payments through the WeChat and Alipay SDKs. WeChat requests are built from server-issued
 * fields in a WXMap and handed to the WeChat app. Alipay runs on a background thread and posts its
 * result to the caller's Handler.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.garsanex.dependencieslib.bean.WXMap;
import com.garsanex.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class NewPayUtils {

    private static final NewPayUtils payUtils = new NewPayUtils();
    private String body;
    private String notifyUrl;
    private String out_trade_no;
    private String subject;
    private String total_fee;
    private Activity activity;
    private NewPayUtils() {}
    public static NewPayUtils getNewPayUtils(){
        return payUtils;
    }


    //**********************微信支付**********

    public static void wxPay(Activity activity, WXMap wxMap){
        wxPay(activity,wxMap,"");
    }
    public static void wxPay(Activity activity, WXMap wxMap, String extData) {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wxMap.getResultMap().getAppid());
        msgApi.registerApp(wxMap.getResultMap().getAppid());
        // If WeChat is missing or too old for this API, only a toast is shown and no request is
        // sent.
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        if (sIsWXAppInstalledAndSupported) {
            ToastUtils.showToast(activity,"获取订单中...");

            PayReq req = new PayReq();
            req.appId = wxMap.getResultMap().getAppid();
            req.partnerId = wxMap.getResultMap().getPartnerid();
            req.prepayId = wxMap.getResultMap().getPrepayid();
            req.nonceStr = wxMap.getResultMap().getNoncestr();
            req.timeStamp = wxMap.getResultMap().getTimestamp();
            req.packageValue = wxMap.getResultMap().getPackageX();
            req.sign = wxMap.getResultMap().getSign();
            // extData is passed through with the request; the one-argument overload sends an empty
            // string.
            req.extData = extData;
            // The payment result does not come back through this method, and the return value of
            // sendReq is ignored.
            msgApi.sendReq(req);

        } else {
            ToastUtils.showToast(activity,"抱歉，您尚未安装微信");
        }
    }

    /**
     * 支付宝
     */
    public static void aliPay(final Activity activity, final String orderInfo, final Handler mHandler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The environment is set to the online one on every run.
                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The handler gets what = 1 with the raw result map as obj.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
