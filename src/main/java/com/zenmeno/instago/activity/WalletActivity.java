/*
 * Shows the signed-in user's total income and links to the allocation-rules and income-detail
 * screens. initData reads the user id from UserInfoManager and requests the total from the
 * CALTOTALINCOMES endpoint. The callback writes the formatted amount followed by 元 into
 * tvAllIncome. A loading indicator is shown before the request, and each of the three callbacks
 * (success, error, expired login) hides it. showLoading and hideLoading wrap LoadingUtils in
 * runOnUiThread, so the callbacks can call them whatever thread they arrive on.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CalTotalIncomesRequest;
import com.zenmeno.instago.net.result.CalTotalIncomesData;
import com.zenmeno.instago.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.tv_income_distribution)
    TextView tvIncomeDistribution;
    @BindView(R.id.tv_income_detail)
    TextView tvIncomeDetail;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    /**
     * Id of the signed-in user, read in initData and sent as the only request parameter for the
     * income total.
     */
    private String goloUserID;
    private UserInfoManager userInfoManager;

    @Override
    protected void initView() {
        // The layout must be set before binding, or ButterKnife cannot find the annotated view
        // ids.
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.personal_wallet));
        initListener();
    }

    private void initListener() {
        // The activity itself is the listener, so these clicks are routed through onClick below.
        tvIncomeDistribution.setOnClickListener(this);
        tvIncomeDetail.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first; only the two income entries are handled here, and
        // any other id, including the back row, gets only what the superclass does.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_income_distribution:
                startActivity(AllocationRulesActivity.class);
                break;
            case R.id.tv_income_detail:
                startActivity(RevenueStreamActivity.class);
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initData() {
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
        // Needs goloUserID, so it must come after the id is read.
        getInComeTotal();
    }

    private void getInComeTotal() {
        showLoading();
        CalTotalIncomesRequest request = new CalTotalIncomesRequest(goloUserID);
        mNetManager.getData(ServerApi.Api.CALTOTALINCOMES, request, new JsonCallback<CalTotalIncomesData>(CalTotalIncomesData.class) {
            @Override
            public void onSuccess(CalTotalIncomesData calTotalIncomesData, Call call, Response response) {
                hideLoading();
                // A null result only hides the indicator and leaves the total text as the layout
                // set it.
                if (calTotalIncomesData != null) {
                    // A null or empty total shows as 0元. Otherwise the string is parsed as a
                    // double and passed through StringUtil.formatdistance before 元 is appended, so
                    // a non-numeric value makes parseDouble throw NumberFormatException.
                    if (TextUtils.isEmpty(calTotalIncomesData.getTotalIncomes())) {
                        tvAllIncome.setText("0元");
                    } else {
                        tvAllIncome.setText(StringUtil.formatdistance(Double.parseDouble(calTotalIncomesData.getTotalIncomes())) + "元");
                    }
                }
            }


            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                // Hiding the indicator and toasting the server message run through the activity's
                // handler rather than directly in the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                hideLoading();
            }
        });

    }

    private void showLoading() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(WalletActivity.this);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
