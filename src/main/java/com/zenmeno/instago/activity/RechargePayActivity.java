/*
 * Lets the user pay an amount passed in the launching intent through WeChat or Alipay, optionally
 * under a visible countdown. initData reads the order number, amount, origin flags and countdown
 * length, and onClick uses the "activity" extra and the driving-service flag to pick one of three
 * server endpoints. Each endpoint answers with payment parameters that are copied into WXMap or
 * AliMap and handed to NewPayUtils. The Alipay outcome comes back to mHandler, which closes the
 * payment-flow screens and may open a follow-up screen. The countdown's onFinish sets
 * OrderTimeout, which later taps on the plain-order path check.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.bean.WXMap;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.PayResult;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.PayReportfeeRequest;
import com.zenmeno.instago.net.request.PayRequest;
import com.zenmeno.instago.net.result.AliMap;
import com.zenmeno.instago.net.result.WXAndAliPayBean;
import com.zenmeno.instago.secondHandCar.PaySuccessfulEvent;
import com.zenmeno.instago.secondHandCar.SecondHandCarPaymentActivity;
import com.zenmeno.instago.traffic.TrafficViolationDetailsActivity;
import com.zenmeno.instago.utils.NewPayUtils;
import com.zenmeno.instago.utils.ToastUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * State below is filled once in initData and then read by onClick, the three pay methods and the
 * Alipay result handler.
 */
public class RechargePayActivity extends BaseActivity {

    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;

    /**
     * Hidden together with its divider vUnionpay in initView; its click listener is set, but
     * onClick has no case for its id, so a tap only reaches super.onClick.
     */
    @BindView(R.id.rl_unionpay)
    RelativeLayout rlUnionpay;

    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;

    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;

    @BindView(R.id.recharge_type)
    TextView rechargeType;

    /**
     * Registered for clicks in initListener, but onClick has no case for rl_left_pay, so a tap
     * only runs the base class handler.
     */
    @BindView(R.id.rl_left_pay)
    RelativeLayout rlLeftPay;

    @BindView(R.id.v_left_pay)
    View vLeftPay;
    @BindView(R.id.v_unionpay)
    View vUnionpay;

    @BindView(R.id.call_us_phone)
    TextView callUsPhone;

    /**
     * When true and activity is empty, both buttons call payDrivingOrder, and a successful Alipay
     * payment opens NewOrderActivity instead of PaymentSuccessfulActivity.
     */
    private boolean CallDrivingServiceFinish = false;//是否来自代驾服务完成页
    /**
     * Set from the "activity" extra and may be null; any non-empty value sends both buttons to
     * payReportFee and stops a follow-up screen from opening after success.
     */
    private String activity = "";
    /**
     * Used only by payReportFee; the other two requests pass ServerApi.USER_ID instead.
     */
    private String goloUserId;
    private String orderNo;
    /**
     * The amount sent to the server, normalized by StringUtils.doubleStringParse, while
     * tvMoneyCount shows the raw extra.
     */
    private String money;
    //支付倒计时
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rll_time)
    LinearLayout rllTime;
    /**
     * Created only when a countdown length is passed in, so it can be null; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Length in milliseconds, because it goes straight to CountDownTimer; -1 means no countdown
     * and keeps rllTime hidden.
     */
    private long CountDownTime = -1;//倒计时
    /**
     * Set only by the timer's onFinish. Once true, Alipay and WeChat for a plain order are refused.
     */
    private boolean OrderTimeout = false;

    /**
     * Receives Alipay results from NewPayUtils.aliPay; made without a Looper, so it runs on the
     * looper of the thread that builds the activity. Only what == 1 is handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj must be a Map<String, String>; any other object throws
                    // ClassCastException here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast(RechargePayActivity.this, "支付成功");
                        // Gives RESULT_OK to a caller that started this screen for a result.
                        RechargePayActivity.this.setResult(RESULT_OK);
                        // Closes every screen in the payment flow, including this one, so Back
                        // does not lead to a paid order.
                        ActivityManagerUtils.getInstance().killActivity(RechargeMoneyActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(NewOrderActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(TrafficViolationDetailsActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(RechargePayActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(CallDrivingServiceFinishActivity.class);
                        // Only this exact value also closes the second-hand car payment screen and
                        // posts PaySuccessfulEvent with the report list URL.
                        if (!TextUtils.isEmpty(activity) && activity.equals("SecondHandCarPaymentActivity")) {
                            ActivityManagerUtils.getInstance().killActivity(SecondHandCarPaymentActivity.class);
                            EventBus.getDefault().post(new PaySuccessfulEvent("http://report.example/index.php?m=Home&c=User&a=report_list"));
                        }
                        // With a non-empty activity extra no follow-up screen opens; otherwise the
                        // driving flag chooses between the order list and the success page.
                        if (TextUtils.isEmpty(activity)) {
                            if (CallDrivingServiceFinish) {
                                startActivity(NewOrderActivity.class);//如果是代驾就进入订单页
                            } else
                                startActivity(PaymentSuccessfulActivity.class);
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(RechargePayActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_pay);
        // Binding must run before any bound field is used in the lines below.
        ButterKnife.bind(this);
        initToolBar(this.getString(R.string.pay));
        rechargeType.setText(R.string.str_pay_num);
        setToolbarBackground(this.getResources().getColor(R.color.white));
        initListener();
        // Union pay is not offered on this screen, so its row and divider are hidden.
        rlUnionpay.setVisibility(View.GONE);
        vUnionpay.setVisibility(View.GONE);
    }

    private void initListener() {
        rlUnionpay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        rlLeftPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        goloUserId = UserInfoManager.getInstance().getUserId();
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        orderNo = getIntent().getExtras().getString("orderNo");
        // Falls back to "0.00" when no amount is passed in.
        String originMoney = getIntent().getExtras().getString("money","0.00");
        tvMoneyCount.setText(originMoney);
        money = StringUtils.doubleStringParse(originMoney);
        CallDrivingServiceFinish = getIntent().getBooleanExtra("CallDrivingServiceFinishActivity", false);
        activity = getIntent().getStringExtra("activity");
        CountDownTime = getIntent().getLongExtra("CountDownTime", -1L);
        if (CountDownTime == -1) {
            rllTime.setVisibility(View.GONE);
        } else {
            rllTime.setVisibility(View.VISIBLE);
            // Despite its name, this call starts the countdown; see cancleCountDownTime.
            cancleCountDownTime(CountDownTime);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routing, the same for both buttons: a non-empty activity goes to payReportFee, the
        // driving flag goes to payDrivingOrder, otherwise payOrder unless the countdown has run
        // out. Example: activity null, flag false, OrderTimeout false on the Alipay row gives
        // payOrder("2", money, orderNo).
        switch (v.getId()) {
            case R.id.rl_alipay:
                if (TextUtils.isEmpty(activity)) {
                    if (CallDrivingServiceFinish) {
                        // "2" is the pay type that onSuccess turns into an Alipay call.
                        payDrivingOrder("2", money, orderNo);
                    } else {
                        if (OrderTimeout) {
                            ToastUtil.showToast(mContext, "订单已经取消");
                        } else
                            payOrder("2", money, orderNo);
                    }
                } else {
                    payReportFee("2", money, orderNo);
                }
                break;
            // WeChat follows the same routing as Alipay: report fee, driving order, or a plain
            // order that is refused after a timeout.
            case R.id.rl_weixin:
                if (TextUtils.isEmpty(activity)) {
                    if (CallDrivingServiceFinish) {
                        // "1" is the pay type that onSuccess turns into a WeChat call.
                        payDrivingOrder("1", money, orderNo);
                    } else {
                        if (OrderTimeout) {
                            ToastUtil.showToast(mContext, "订单已经取消");
                        } else
                            payOrder("1", money, orderNo);
                    }
                } else {
                    payReportFee("1", money, orderNo);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 订单支付
     *
     * @param payType  支付方式
     * @param money    消费金额
     * @param orderNo  订单编号
     */

    private void payOrder(final String payType, String money, String orderNo) {
        LoadingUtils.getInstance().showLoading(this);
        // The order of arguments follows PayRequest's constructor, with ServerApi.USER_ID given in
        // three places.
        PayRequest requset = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, payType, money, orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.ORDER_PAY, requset, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wXAndAliPayBean, Call call, Response response) {
                // Stopped before parsing, so the indicator closes even when the try block throws.
                LoadingUtils.getInstance().stopLoading();
                try {
                    // The pay type in the reply, not the one requested, picks the SDK; any other
                    // value ends here with nothing more shown.
                    String payType = wXAndAliPayBean.getPayType();
                    if ("1".equals(payType)) {
                        // WeChat parameters are copied field by field into the WXMap that
                        // NewPayUtils.wxPay expects; this path does not use mHandler.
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
                        NewPayUtils.wxPay(RechargePayActivity.this, wxMap);
                    } else if ("2".equals(payType)) {
                        final AliMap aliMap = new AliMap();
                        aliMap.setPayType(wXAndAliPayBean.getPayType());

                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wXAndAliPayBean.getResultMap().getResult());

                        aliMap.setResultMap(resultMapBean);
                        // Only the signed result string is passed on; mHandler receives the
                        // outcome.
                        NewPayUtils.getNewPayUtils().aliPay(RechargePayActivity.this,aliMap.getResultMap().getResult(),mHandler);//一步支付
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                // The posted runnable has an empty body, so nothing visible happens on this
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
                // Posted to the base class handler so the toast is shown on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "1" shows the server's message; other codes close the loading
                        // indicator silently.
                        if (erroCode.equals("1"))
                            ToastUtil.showToast(RechargePayActivity.this, erroMessage);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Only the loading indicator is closed; no message is shown.
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Works like payOrder, including reply parsing and error handling, but sends the request to
     * PAY_DESIGNATED_ORDERS.
     */
    private void payDrivingOrder(final String payType, String money, String orderNo) {
        LoadingUtils.getInstance().showLoading(this);
        PayRequest requset = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, payType, money, orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.PAY_DESIGNATED_ORDERS, requset, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wXAndAliPayBean, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                try {
                    String payType = wXAndAliPayBean.getPayType();
                    if ("1".equals(payType)) {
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
                        NewPayUtils.wxPay(RechargePayActivity.this, wxMap);
                    } else if ("2".equals(payType)) {
                        final AliMap aliMap = new AliMap();
                        aliMap.setPayType(wXAndAliPayBean.getPayType());

                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wXAndAliPayBean.getResultMap().getResult());

                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils.getNewPayUtils().aliPay(RechargePayActivity.this,aliMap.getResultMap().getResult(),mHandler);//一步支付
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (erroCode.equals("1"))
                            ToastUtil.showToast(RechargePayActivity.this, erroMessage);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * 报告费支付
     *
     * @param payType  支付方式
     * @param money    消费金额
     * @param orderNo  订单编号
     */
    private void payReportFee(final String payType, String money, String orderNo) {
        LoadingUtils.getInstance().showLoading(this);
        // Unlike the other requests, this one carries goloUserId and no token.
        PayReportfeeRequest requset = new PayReportfeeRequest(orderNo, goloUserId, payType, money);
        mNetManager.getData(ServerApi.Api.PAYREPORTFEE, requset, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wXAndAliPayBean, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                try {
                    String payType = wXAndAliPayBean.getPayType();
                    if ("1".equals(payType)) {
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
                        NewPayUtils.wxPay(RechargePayActivity.this, wxMap);
                    } else if ("2".equals(payType)) {
                        final AliMap aliMap = new AliMap();
                        aliMap.setPayType(wXAndAliPayBean.getPayType());

                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wXAndAliPayBean.getResultMap().getResult());

                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils.getNewPayUtils().aliPay(RechargePayActivity.this,aliMap.getResultMap().getResult(),mHandler);//一步支付
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Here onMessage shows nothing; it is onErrors that shows the code "1" toast, the
                // reverse of the other two methods.
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (erroCode.equals("1"))
                            ToastUtil.showToast(RechargePayActivity.this, erroMessage);
                    }
                });
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each ButterKnife.bind call creates a new RechargePayActivity_ViewBinding, which looks up
        // every bound view again.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the screen is gone;
        // timer is null when no countdown was passed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down count milliseconds, updating tvTime once a second and marking the order as timed
     * out when it ends.
     */
    private void cancleCountDownTime(long count) {
        timer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole minutes pick the format. Example: 3,725,000 ms is 62 minutes, which is
                // over 60, so it shows 1时2分5秒; 125,000 ms shows 2分5秒; 45,000 ms shows 45秒. At
                // exactly 3,600,000 ms the minutes are 60, not over 60, so it shows 60分0秒.
                if (millisUntilFinished / 1000 / 60 > 0) {
                    if (millisUntilFinished / 1000 / 60 > 60) {
                        tvTime.setText(millisUntilFinished / 1000 / 60 / 60 + "时" + millisUntilFinished / 1000 / 60 % 60 + "分" + millisUntilFinished / 1000 % 60 + "秒");
                    } else
                        tvTime.setText(millisUntilFinished / 1000 / 60 + "分" + millisUntilFinished / 1000 % 60 + "秒");
                } else {
                    tvTime.setText(millisUntilFinished / 1000 % 60 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // The label changes to the cancelled text and stays there, because no new timer is
                // started.
                tvTime.setText("订单已经取消");
                // From here on, Alipay and WeChat for a plain order only show a toast that the
                // order is cancelled. The other payment paths are unaffected.
                OrderTimeout = true;
            }
        };
        timer.start();

    }


}
