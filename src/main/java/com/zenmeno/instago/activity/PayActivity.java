/*
 * Shows the amount due for an order and lets the user pay it through WeChat, Alipay, account
 * balance, cash or signed-bill requests to the server. initView binds the views and registers
 * click listeners. initData reads the amount, order id, order type and isWaitCar from the intent
 * extras and decides which rows are visible. onClick derives costPay from the displayed amount and
 * then calls one request method; each request sends the etExtra text as poundageStatus, or "0"
 * when it is blank. After a balance or Alipay success the screen broadcasts a home refresh and
 * posts a MessageEvent, then either returns the amount to its caller (the isWaitCar flow) or opens
 * OrderDetailActivity and closes itself.
 */
package com.zenmeno.instago.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.bean.WXMap;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.PayResult;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BalancePayRequest;
import com.zenmeno.instago.net.request.CashPayRequest;
import com.zenmeno.instago.net.request.FineRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.AliMap;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.WXAndAliPayBean;
import com.zenmeno.instago.utils.NewPayUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_pay_money)
    TextView mPayMoney;

    @BindView(R.id.rl_weixin_pay)
    RelativeLayout weixinPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout aliPay;
    @BindView(R.id.rl_balance_pay)
    RelativeLayout balancePay;
    @BindView(R.id.rl_cash_pay)
    RelativeLayout cashPay;
    @BindView(R.id.rl_pay_encourage)
    RelativeLayout rlPayEncourage;
    @BindView(R.id.et_extra)
    EditText etExtra;
    @BindView(R.id.rl_written_pay)
    RelativeLayout rlWrittenPay;

    /**
     * Amount text from the "payMoney" extra, shown unchanged in mPayMoney. onClick trims it before
     * every click, so it must be non-null once any view can be clicked.
     */
    private String payMoney;
    private String orderId;
    /**
     * Amount actually sent to the server. It is recomputed from payMoney at the start of every
     * click, so each request and each result intent uses the amount without the yen sign.
     */
    private String costPay;
    /**
     * Passed to OrderDetailActivity through Integer.valueOf, so it must hold a numeric string
     * whenever the user leaves this screen. initData overwrites this default with the extra, and
     * with "6" in the isWaitCar flow.
     */
    private String orderType = "";
    /**
     * Selects one of two flows. When true, requests use castType "5" and a successful payment
     * returns the amount to the caller through setResult. When false, requests use castType "1"
     * and a successful payment leads to the order details.
     */
    private boolean isWaitCar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        initToolBar("支付");
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        // The listener calls below need these fields to be filled first.
        ButterKnife.bind(this);
        balancePay.setOnClickListener(this);
        balancePay.setVisibility(View.GONE);

        aliPay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);
        rlWrittenPay.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so the caller must start this screen with extras
        // that include payMoney, orderId and orderType.
        Bundle extras = getIntent().getExtras();
        payMoney = extras.getString("payMoney");
        orderId = extras.getString("orderId");
        orderType = extras.getString("orderType");
        isWaitCar = extras.getBoolean("isWaitCar", false);
        // In the isWaitCar flow the incoming order type is replaced by "6" whatever the extra
        // held, so every later navigation to the order details uses that value.
        if (isWaitCar) {
            orderType = "6";
        }
        mPayMoney.setText(payMoney);

        // Only the isWaitCar flow registers the cash row's click listener and asks the server
        // whether signed-bill payment is offered. The other flow hides the cash, encourage and
        // signed-bill rows outright.
        if (isWaitCar) {
            cashPay.setVisibility(View.GONE);
            cashPay.setOnClickListener(this);
            rlPayEncourage.setVisibility(View.GONE);
            getWrittenUser();
        } else {
            cashPay.setVisibility(View.GONE);
            rlPayEncourage.setVisibility(View.GONE);
            rlWrittenPay.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            balancePay.setVisibility(View.GONE);
        } else {
            balancePay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Example: " ¥25.00 " trims to "¥25.00". The yen sign then becomes a newline, giving
        // "\n25.00", and the second trim drops it, leaving "25.00". This runs for every click,
        // including back.
        costPay = payMoney.trim().replace('\u00a5', '\n').trim();
        switch (v.getId()) {
            // Toolbar back closes the use-car and order-submit screens, opens this order's details
            // with status 0 and a reverse slide animation, then closes this screen. onKeyDown
            // repeats the same steps for the hardware back key, so change both together.
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderId);
                intent.putExtra("flag", 1);
                intent.putExtra("status", 0);
                intent.putExtra("orderType", Integer.valueOf(orderType));
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                break;
            case R.id.rl_balance_pay:
                //余额支付
                balancePay();
                break;
            // Alipay and WeChat share getPayOrder. The first argument picks the branch in its
            // callback ("2" Alipay, "1" WeChat), and the second is "5" in the isWaitCar flow and
            // "1" otherwise.
            case R.id.rl_ali_pay:
                //支付宝支付
                if (isWaitCar) {
                    getPayOrder("2", "5");
                } else {
                    getPayOrder("2", "1");
                }
                break;
            case R.id.rl_weixin_pay:
                //微信支付
                if (isWaitCar) {
                    getPayOrder("1", "5");
                } else {
                    getPayOrder("1", "1");
                }
                break;

            // Cash and signed-bill payment both go through getCashPay and differ only in the
            // status argument: "1" for cash, "2" for signed bill.
            case R.id.rl_cash_pay:
                //现金支付
                getCashPay("1");
                break;
            case R.id.rl_written_pay:
                //签单支付
                getCashPay("2");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first ACTION_DOWN of the back key (repeat count 0), so holding the key
        // does not open OrderDetailActivity several times. Returning true stops the default back
        // handling; other keys fall through to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderNo", orderId);
            intent.putExtra("flag", 1);
            intent.putExtra("status", 0);
            intent.putExtra("orderType", Integer.valueOf(orderType));
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a PAY_MONEY request with costPay, the order id, the session token and user id, the
     * given status, and the etExtra text (or "0" when blank), with the loading indicator shown.
     * Relies on onClick having just set costPay. Only the isWaitCar flow acts on success: it
     * refreshes home, returns the amount with RESULT_OK and closes this screen.
     */
    private void getCashPay(String poundageStatus) {
        LoadingUtils.getInstance().showLoading(PayActivity.this);
        CashPayRequest requestBean;
        if (TextUtils.isEmpty(etExtra.getText().toString().trim())) {
            requestBean = new CashPayRequest(costPay, orderId, ServerApi.TOKEN, ServerApi.USER_ID, poundageStatus, "0");
        } else {
            requestBean = new CashPayRequest(costPay, orderId, ServerApi.TOKEN, ServerApi.USER_ID, poundageStatus, etExtra.getText().toString().trim());
        }
        mNetManager.getData(ServerApi.Api.PAY_MONEY, requestBean, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                if (isWaitCar) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);
                    EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                    Intent data = new Intent();
                    data.putExtra("isSuccess", true);
                    data.putExtra("money", costPay);
                    setResult(Activity.RESULT_OK, data);
                    ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                }

                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
            }

            // Posted through handler: shows the expiry toast, clears the stored login, closes the
            // current screen and opens LoginActivity. getWrittenUser, getPayOrder and balancePay
            // repeat this block, so keep all copies in step.
            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext)
                                .clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Server messages go to the base callback and are also shown as a toast.
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(PayActivity.this, erroMessage);
            }
        });
    }

    /**
     * Asks GET_SIGN_USER whether this user may pay by signed bill. The response body is read as
     * the string "0" or "1" and only changes the signed-bill row. initData calls it once, in the
     * isWaitCar flow.
     */
    private void getWrittenUser() {
        LoadingUtils.getInstance().showLoading(PayActivity.this);
        UserRequest requestBean = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_SIGN_USER, requestBean, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    String isSuport = (String) object;
                    if ("0".equals(isSuport)) {
                        //      签单功能暂不可用
                        rlWrittenPay.setVisibility(View.GONE);
                    } else if ("1".equals(isSuport)) {
                       /*     签单功能可用*/
                        rlWrittenPay.setVisibility(View.GONE);
                    }
                    LoadingUtils.getInstance().stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext)
                                .clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(PayActivity.this, erroMessage);
            }
        });
    }

    /**
     * Requests a prepaid order from PAY_ORDER for costPay and hands the returned parameters to the
     * WeChat or Alipay call in NewPayUtils. payType is final so the anonymous callback can read it
     * to choose the branch.
     */
    private void getPayOrder(final String payType, String castType) {
        // Blank or whitespace-only text becomes "0", and other text is sent trimmed. For example,
        // "  " gives "0" and " 3 " gives "3".
        String poundageStatus = TextUtils.isEmpty(etExtra.getText().toString().trim()) ? "0" : etExtra.getText().toString().trim();
        FineRequest requestBean = new FineRequest(costPay, payType, castType, ServerApi.USER_ID, ServerApi.TOKEN, orderId, poundageStatus);
        mNetManager.getData(ServerApi.Api.PAY_ORDER, requestBean, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wXAndAliPayBean, Call call, Response response) {
                // A missing resultMap in the response throws inside this block; it is logged and
                // the user is asked to pay again.
                try {
                    // The WeChat branch copies each field of the server's resultMap into a
                    // WXMap.ResultMapBean, because NewPayUtils.wxPay is called with the WXMap
                    // type.
                    if ("1".equals(payType)) {
                        //微信支付
                        WXMap wxMap = new WXMap();
                        wxMap.setPayType(wXAndAliPayBean.getPayType());
                        WXMap.ResultMapBean resultMapBean = new WXMap.ResultMapBean();
                        resultMapBean.setPackageX(wXAndAliPayBean.getResultMap().getPackageX());
                        resultMapBean.setAppid(wXAndAliPayBean.getResultMap().getAppid());
                        resultMapBean.setSign(wXAndAliPayBean.getResultMap().getSign());
                        resultMapBean.setPartnerid(wXAndAliPayBean.getResultMap().getPartnerid());
                        resultMapBean.setPrepayid(wXAndAliPayBean.getResultMap().getPrepayid());
                        resultMapBean.setNoncestr(wXAndAliPayBean.getResultMap().getNoncestr());
                        resultMapBean.setTimestamp(wXAndAliPayBean.getResultMap().getTimestamp());
                        wxMap.setResultMap(resultMapBean);

                        if (wxMap.getResultMap() != null) {
                            if (isWaitCar) {
                                // The third argument is a comma-joined string. In the isWaitCar
                                // flow it is orderId and costPay, for example "A100,25.00".
                                // Otherwise it is orderId, 1, 1 and orderType, for example
                                // "A100,1,1,3".
                                NewPayUtils.wxPay(PayActivity.this, wxMap, orderId + "," + costPay);
                            } else {
                                NewPayUtils.wxPay(PayActivity.this, wxMap, orderId + "," + 1 + "," + 1 + "," + orderType);
                            }
                        } else {
                            ToastUtils.showToast(PayActivity.this, "获取订单数据异常，请重新支付");
                        }
                    } else if ("2".equals(payType)) {
                        // The Alipay branch needs only the result string from resultMap. mHandler
                        // is passed along so the payment outcome can come back as message 1.
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(wXAndAliPayBean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wXAndAliPayBean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);

                        if (aliMap.getResultMap().getResult() != null) {
                            NewPayUtils.aliPay(PayActivity.this, aliMap.getResultMap().getResult(), mHandler);
                        } else {
                            ToastUtils.showToast(PayActivity.this, "获取订单数据异常，请重新支付");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(PayActivity.this, "获取订单数据异常，请重新支付");
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext)
                                .clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            // This callback has no onMessage override, so server messages reach only the base
            // callback; errors are toasted with a failure prefix.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(PayActivity.this, "订单付款失败:" + erroMessage);
            }

        });


    }


    /**
     * Pays from the account balance through BALANCE_PAY, sending castType ("5" in the isWaitCar
     * flow, "1" otherwise), an empty fifth field, costPay and the etExtra status. On success both
     * flows broadcast the home refresh and post MessageEvent("ScanActivity", "1"). The isWaitCar
     * flow then returns the amount to the caller; the other flow closes the submit and use-car
     * screens and opens the order details.
     */
    private void balancePay() {
        LoadingUtils.getInstance().showLoading(PayActivity.this);
        String castType = "1";
        if (isWaitCar) {
            castType = "5";
        }
        String poundageStatus = TextUtils.isEmpty(etExtra.getText().toString().trim()) ? "0" : etExtra.getText().toString().trim();
        BalancePayRequest requestBean = new BalancePayRequest(ServerApi.USER_ID, ServerApi.TOKEN, castType, orderId, "", costPay, poundageStatus);
        mNetManager.getData(ServerApi.Api.BALANCE_PAY, requestBean, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_ACTION_Login);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                if (isWaitCar) {
                    Intent data = new Intent();
                    data.putExtra("isSuccess", true);
                    data.putExtra("money", costPay);
                    setResult(Activity.RESULT_OK, data);
                    ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                } else {
                    ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                    ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                    Intent _intent = new Intent(PayActivity.this, OrderDetailActivity.class);
                    _intent.putExtra("orderNo", orderId);
                    _intent.putExtra("flag", 1);
                    // Status 1 here, while both back paths pass status 0 for the same order.
                    _intent.putExtra("status", 1);
                    _intent.putExtra("orderType", Integer.valueOf(orderType));
                    startActivity(_intent);
                    ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext)
                                .clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(PayActivity.this, erroMessage);
            }

        });

    }

    /**
     * Receives the Alipay outcome. It is created with the thread that constructs the activity, so
     * handleMessage runs on the main thread. The SuppressLint covers the lint warning about a
     * non-static inner Handler keeping the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is cast without a check to Map<String, String>. Only what == 1 is
                    // handled; any other message is ignored.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // "9000" runs the same success path as balancePay. "8000" and "4000" each show
                    // their own string resource, and any other status, including null, shows the
                    // failure message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, R.string.pay_text_paymentsuccess, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_ACTION_Login);
                        intent.putExtra("refreshHome", true);
                        sendBroadcast(intent);
                        EventBus.getDefault().post(new MessageEvent("ScanActivity", "1"));
                        if (isWaitCar) {
                            Intent data = new Intent();
                            data.putExtra("isSuccess", true);
                            data.putExtra("money", costPay);
                            setResult(Activity.RESULT_OK, data);
                            ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                        } else {
                            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);

                            Intent _intent = new Intent(PayActivity.this, OrderDetailActivity.class);
                            _intent.putExtra("orderNo", orderId);
                            _intent.putExtra("flag", 1);
                            _intent.putExtra("status", 1);
                            _intent.putExtra("orderType", Integer.valueOf(orderType));
                            startActivity(_intent);
                            ActivityManagerUtils.getInstance().killActivity(PayActivity.class);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayActivity.this, R.string.pay_text_commit, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "4000")) {//没有安装支付宝客户端
                        Toast.makeText(PayActivity.this, R.string.pay_text_installapp, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayActivity.this, R.string.pay_text_paymentfial, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
}
