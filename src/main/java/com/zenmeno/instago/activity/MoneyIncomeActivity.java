/*
 * Shows the user's income total and leads to withdrawal or to income details. getData fetches the
 * wallet, keeps it in dataBean and the total in money, and displays the total after a currency
 * label. It runs at start and again after any child activity returns. The withdraw button opens
 * WithdrawalIncomeActivity only when money parses above zero, and the title-bar right text opens
 * RevenueStreamActivity.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenmeno.instago.net.result.WalletBean;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class MoneyIncomeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.btn_money_withdrawal)
    Button btnMoneyWithdrawal;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * The latest wallet response. The withdraw handler reads getTotalFee from it again when it
     * builds the bundle.
     */
    private WalletBean dataBean;
    /**
     * Set to this activity in initView and used for toasts and for the login-expiry steps.
     */
    private Context mContext;
    /**
     * The income total as text, set only from a non-null wallet response. It stays null until the
     * first such reply, and the withdraw button does nothing while it is null.
     */
    private String money;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_money_incom);
        ButterKnife.bind(this);
        mContext = this;
        tvTitle.setText("我的收益");
        llImageBack.setOnClickListener(this);
        btnMoneyWithdrawal.setOnClickListener(this);

        // The right-hand toolbar text becomes a details link and is routed through onClick like
        // the other views.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.str_details));
        tvRight.setTextColor(getResources().getColor(R.color.master_color));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.btn_money_withdrawal:
                // Null or empty money makes the tap do nothing, zero shows "暂无收益", and a positive
                // value opens withdrawal. For example, "0.00" gives the toast and "35.20" passes
                // "35.20" with request code 1. A non-numeric value makes parseDouble throw.
                if (money != null && !money.isEmpty()) {
                    if (Double.parseDouble(money) > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("money", dataBean.getTotalFee());
                        startActivityForResult(WithdrawalIncomeActivity.class, bundle, 1);
                    } else {
                        ToastUtils.showToast(mContext, "暂无收益");
                    }

                }
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(this, "btn_sidebar_wallet_detail");

                startActivity(RevenueStreamActivity.class); //收益明细
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from a child, the withdrawal page included, reloads the total whatever the
        // codes are.
        getData();
    }

    private void getData() {
        final long time = System.currentTimeMillis();
        showLoading();
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_WALLET_DATA, request, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean data, Call call, Response response) {
                // A reply less than one second after the request only posts hideLoading. A slower
                // reply first calls stopLoading with this activity and then also posts
                // hideLoading. The error path makes the same split but without the extra
                // hideLoading.
                if (System.currentTimeMillis() - time < 1000) {
                    hideLoading();
                } else {
                    LoadingUtils.getInstance().stopLoading(MoneyIncomeActivity.this);
                    hideLoading();
                }
                dataBean = data;
                // A null response leaves money and the shown text unchanged, so the earlier total
                // stays on screen.
                if (dataBean == null) {
                    return;
                }

                money = dataBean.getTotalFee();
                // The total is displayed after the "money" string resource and a space.
                tvMoney.setText(getString(R.string.money) + " " + dataBean.getTotalFee());

            }

            @Override
            public void loginOutDate() {
                // An expired login posts a toast, hides loading, clears the stored login, closes
                // activities of this class and opens LoginActivity.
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
                if (System.currentTimeMillis() - time < 1000) {
                    hideLoading();
                } else {
                    LoadingUtils.getInstance().stopLoading(MoneyIncomeActivity.this);
                }
                ToastUtils.showToast(MoneyIncomeActivity.this, message);
            }
        });
    }


    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(MoneyIncomeActivity.this);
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
