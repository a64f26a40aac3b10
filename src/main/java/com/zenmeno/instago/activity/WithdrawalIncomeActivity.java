/*
 * Submits a withdrawal of the income amount passed by the caller, to a bank card number the user
 * types or that was stored in SharedPreferences. initView reads the money extra, shows it and
 * prefills the card field. The withdraw button checks the field and calls WithdrawalMoney, which
 * sends user id, token, amount and card number to WITHDRAW_CASH. On success it toasts, returns
 * RESULT_OK to the caller and finishes; an expired login clears the session and opens the login
 * screen, and a server message is toasted.
 */
package com.zenmeno.instago.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.WithdrawCashRequest;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalIncomeActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_bank_card_number)
    EditText etBankCardNumber;
    @BindView(R.id.btn_money_withdrawal)
    Button btnMoneyWithdrawal;
    /**
     * Set to this in initView and used by the callbacks and loading helpers, so initView must run
     * before any of them.
     */
    private Context mContext;
    /**
     * Amount text from the money extra, displayed and sent unchanged in the request.
     */
    private String amountmoney;
    private String BankCardNumber;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdrawa_income);
        ButterKnife.bind(this);

        mContext = this;
        tvTitle.setText("收益提现");
        llImageBack.setOnClickListener(this);
        btnMoneyWithdrawal.setOnClickListener(this);
        amountmoney = getIntent().getStringExtra("money");
        tvMoney.setText(getString(R.string.money) + " " + amountmoney);
        // Reads the stored card number with an empty-string default, so the field is filled only
        // when one was saved.
        BankCardNumber = (String) SharedPreferencesUtils.get(mContext, Constant.BankRardNumber, "");
        if (!BankCardNumber.isEmpty()) {
            etBankCardNumber.setText(BankCardNumber);
        }
    }


    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.btn_money_withdrawal:

                // A field that is empty after trimming shows a toast instead of sending; the
                // trimmed text is what gets sent.
                if (!etBankCardNumber.getText().toString().trim().isEmpty()) {
                    BankCardNumber = etBankCardNumber.getText().toString().trim();
                    WithdrawalMoney(amountmoney, BankCardNumber);
                } else {
                    ToastUtils.showToast(this, "银行卡号不能为空");
                }
                break;
        }
    }

    private void WithdrawalMoney(String money, String BankCardNumber) {
        showLoading();
        WithdrawCashRequest requet = new WithdrawCashRequest(ServerApi.USER_ID, ServerApi.TOKEN, money, BankCardNumber);
        mNetManager.getData(ServerApi.Api.WITHDRAW_CASH, requet, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ToastUtils.showToast(mContext, "申请提现成功");
                hideLoading();
                // RESULT_OK tells a caller that started this screen for a result that the
                // withdrawal was accepted.
                setResult(Activity.RESULT_OK);
                finish();

            }


            @Override
            public void loginOutDate() {
                // Posted through the handler, this shows an expiry toast, hides the indicator and
                // clears the stored login. It then passes this activity's class to killActivity
                // and opens LoginActivity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        WithdrawalIncomeActivity.this.loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }


            @Override
            public void onMessage(String erroCode, final String erroMessage) {
                // A server message is toasted and the indicator hidden; the screen stays open for
                // another attempt.
                ToastUtils.showToast(mContext, erroMessage);
                hideLoading();

            }
        });
    }

    private void showLoading() {
        // runOnUiThread lets these helpers be called from network callbacks whatever thread they
        // run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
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
