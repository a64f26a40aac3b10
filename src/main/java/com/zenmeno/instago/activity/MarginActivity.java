/*
 * Shows the user's security deposit and lets them pay it or ask for it back. The amount first
 * comes from the launching intent's extras and is then replaced by the wallet query in getData.
 * That query runs again whenever a child activity returns. Paying goes through getPayNum, which
 * asks the server for the required bond and opens RechargePayActivity only when one is owed.
 * Withdrawing goes through a confirm dialog and then sendRequest, which refreshes the wallet on
 * success. The fields Deposit, isCanPresent and Status are shared by the intent, the click
 * handlers and each wallet response.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.request.WithDrawRequest;
import com.zenmeno.instago.net.result.DepositBean;
import com.zenmeno.instago.net.result.WalletBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class MarginActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.btn_deposit_recharge)
    Button btnDepositRecharge;
    @BindView(R.id.btn_margin_withdrawal)
    Button btnMarginWithdrawal;

    /**
     * Deposit is kept as the text it was received as, and the click handlers parse it with
     * Double.parseDouble, so a non-numeric value throws there.
     */
    private String Deposit;
    private String isCanPresent;
    private int Status;

    /**
     * Time of the last accepted recharge tap. It starts at 0, so the first tap always passes the
     * one-second check.
     */
    private long currentTime;
    /**
     * The latest wallet response, which may be null when the server returned none.
     */
    private WalletBean dataBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_margin);
        ButterKnife.bind(this);
        tvTitle.setText("我的保证金");
        llImageBack.setOnClickListener(this);
        btnDepositRecharge.setOnClickListener(this);
        btnMarginWithdrawal.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The wallet request is sent before the extras are read. Both write Deposit, isCanPresent
        // and Status, so whichever of the two finishes later decides what is shown.
        getData();
        Deposit = getIntent().getStringExtra("Deposit");
        isCanPresent = getIntent().getStringExtra("isCanPresent");
        // A missing Status extra defaults to 0.
        Status = getIntent().getIntExtra("Status",0);

        tvDeposit.setText(Deposit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, cancel included, so returning from
        // RechargePayActivity (request code 10) or any other child always refreshes the shown
        // deposit.
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.btn_deposit_recharge:  //保证金充值
                // The analytics event is sent on every tap, even when the tap is then rejected as
                // already paid or as too soon.
                CommonUtils.UmengMap(this, "btn_sidebar_wallet_rechargeMargin", "userid", ServerApi.USER_ID);
                // A deposit above zero means it is already paid, so the tap ends with a toast. A
                // null or zero deposit falls through to payment: "100.00" stops here, while "0.00"
                // continues.
                if (Deposit != null && Double.parseDouble(Deposit) > 0) {
                    ToastUtils.showToast(this, "您已充值");
                    break;
                }
                /* 保证金提交弹窗需要1秒防抖 */
                if ((System.currentTimeMillis() - currentTime) >= 1000) {
                    currentTime = System.currentTimeMillis();
                    getPayNum();
                }
                break;
            case R.id.btn_margin_withdrawal:    //申请提现
                MobclickAgent.onEvent(this, "get_Deposit");// 保证金
                // Withdrawal is offered only for a deposit that parses above zero, which also
                // means Deposit is non-null when sendRequest builds its request.
                if (Deposit != null && Double.parseDouble(Deposit) > 0) {
                    dialogGetDeposit();
                } else {
                    ToastUtils.showToast(this, "保证金为零");
                }
                break;
        }
    }

    /**
     * 查询保证金金额，需要缴纳时跳转充值页面
     */
    private void getPayNum() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, request, new JsonCallback<DepositBean>(DepositBean.class) {
            @Override
            public void onSuccess(DepositBean depositBean, Call call, Response response) {
                // A null body is ignored, so the tap then has no visible result.
                if (depositBean != null) {
                    // The bond is turned into text and compared with "0.0", so only a value that
                    // prints exactly that way counts as exempt. A bond of 0.0 shows the exempt
                    // toast, while 200.0 opens the recharge page with tag "WalletActivity" and
                    // request code 10, and that result triggers onActivityResult.
                    if ((depositBean.getBond() + "").equals("0.0")) {
                        ToastUtils.showToast(MarginActivity.this, "您是免保证金用户,无需充值保证金");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "WalletActivity");
                        startActivityForResult(RechargePayActivity.class, bundle, 10);
                    }
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired login, the callback posts to the handler, which shows a toast,
                // hides loading, clears the stored login, closes activities of this class and
                // opens LoginActivity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String s, String message) {
                ToastUtils.showToast(MarginActivity.this, message);
            }
        });
    }


    /**
     * 保证金提现确认弹窗
     */
    private void dialogGetDeposit() {
        // The dialog is shown first and then given the inflated custom layout as its window
        // content, and its message, icon and buttons are all taken from that same view.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView tv_message = view.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = view.findViewById(R.id.dialog_cancel);
        Button dialog_ok = view.findViewById(R.id.dialog_ok);

        ImageView iv_title_dialog = view.findViewById(R.id.iv_dialog_title);
        iv_title_dialog.setImageResource(R.mipmap.ic_cry);
        dialog_ok.setBackgroundResource(R.color.assist_color);


        dialog_cancel.setText(R.string.extract_not);
        dialog_ok.setText(R.string.extract_yes);

        tv_message.setText(R.string.extract_or_not);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the analytics event is logged
                // on each confirm.
                dialog.dismiss();

                CommonUtils.UmengMap(MarginActivity.this, "deposit_confirm", "userid", ServerApi.USER_ID);
                sendRequest();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /* 保证金请求 */
    private void sendRequest() {
        // Start time of this withdrawal request. Each reply compares against it to choose how to
        // stop the loading indicator.
        final long time = System.currentTimeMillis();
        showLoading();
        // The current Deposit text is sent as the withdrawal amount.
        WithDrawRequest request = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, Deposit + "");
        mNetManager.getData(ServerApi.Api.EXTRACT_MARGIN, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // A reply less than one second after the start uses hideLoading, which posts the
                // no-argument stopLoading to the UI thread. A slower reply calls stopLoading with
                // this activity directly. For example, a reply after 600 ms takes the first branch
                // and one after 1500 ms takes the second.
                if (System.currentTimeMillis() - time < 1000) {
                    hideLoading();
                } else {
                    LoadingUtils.getInstance().stopLoading(MarginActivity.this);
                }
                ToastUtils.showToast(MarginActivity.this, "申请提现成功");
                // Reloads the wallet so the shown deposit reflects the withdrawal.
                getData();
            }

            @Override
            public void onErrors(String s, String message) {
                if (System.currentTimeMillis() - time < 1000) {
                    hideLoading();
                } else {
                    LoadingUtils.getInstance().stopLoading(MarginActivity.this);
                }
                ToastUtils.showToast(MarginActivity.this, message);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            // A server message also ends the request: its text is shown and loading is hidden,
            // without the timing check.
            @Override
            public void onMessage(String s, String message) {
                super.onMessage(s, message);
                ToastUtils.showToast(MarginActivity.this, message);
                hideLoading();
            }
        });
    }

    private void getData() {
        final long time = System.currentTimeMillis();
        showLoading();
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_WALLET_DATA, request, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean data, Call call, Response response) {
                // Loading is hidden before the null check, so an empty response still clears the
                // indicator but leaves every field unchanged.
                hideLoading();
                dataBean = data;
                if (dataBean == null) {
                    return;
                }
                // The deposit text is put on screen exactly as received, with no formatting.
                Deposit = dataBean.getDeposit();
                tvDeposit.setText(Deposit);
                isCanPresent = dataBean.getIsCanPresent();
                Status = dataBean.getStatus();


                // A null isCanPresent from the server becomes "1", which the inline comment marks
                // as allowed to withdraw.
                isCanPresent = dataBean.getIsCanPresent() != null ? dataBean.getIsCanPresent() : "1";//1可以提现

                if (Deposit != null) {
                    Double.parseDouble(Deposit);
                    if (Deposit.trim().equals("0.00")) {
                    }
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String s, String message) {
                hideLoading();
                ToastUtils.showToast(MarginActivity.this, message);
            }
        });
    }

    /**
     * The show is posted to the UI thread so it can be called from any thread. hideLoading mirrors
     * it with the no-argument stopLoading.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(MarginActivity.this);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

}
