/*
 * Shows the breakdown of one earnings order. The order number and total amount arrive as intent
 * extras from the list screen, and the amount is shown right away. getData then posts a request by
 * order number and passes the returned list to RevenueStreamDetailAdapter, which fills the
 * ListView. The adapter is created over an empty list in initView and is only updated later from
 * the response callback.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenmeno.instago.adapter.RevenueStreamDetailAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.RevenueStreamDetailRequest;
import com.zenmeno.instago.net.result.RevenueStreamDetailData;
import com.zenmeno.instago.net.result.UserAssignsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *收益明细
 */
public class RevenueStreamDetailActivity extends BaseActivity{//收益明细
    @BindView(R.id.ll_image_back) LinearLayout llImageBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.rl_toolbar) RelativeLayout rlToolbar;
    @BindView(R.id.tv_total_money) TextView tvTotalMoney;
    @BindView(R.id.tv_real_income) TextView tvRealIncome;
    @BindView(R.id.tv_platform_obtains) TextView tvPlatformObtains;
    @BindView(R.id.tv_order_time) TextView tvOrderTime;
    @BindView(R.id.lv_account) ListView lvAccount;
    /**
     * Starts empty and backs the adapter; the server data reaches the screen through
     * updateListView, not through this field.
     */
    private List<UserAssignsBean> list;
    private RevenueStreamDetailAdapter adapter;
    private String totalAmount;
    private String orderNo;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_revenue_stream_detail);
        ButterKnife.bind(this);
        tvTitle.setText("出租收入");
        llImageBack.setOnClickListener(this);


        list = new ArrayList<>();
        adapter = new RevenueStreamDetailAdapter(list,mContext);
        lvAccount.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The keys match those put by RevenueStreamActivity. If an extra is missing, the string is
        // null, and the concatenation below then shows "null元".
        orderNo= getIntent().getStringExtra("orderNo");
        totalAmount= getIntent().getStringExtra("totalAmount");
        tvRealIncome.setText(totalAmount+"元");
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        showLoading();
        // Only the order number comes from this screen; the user id and token are taken from
        // static fields of ServerApi.
        RevenueStreamDetailRequest revenueStreamDetailRequest =new RevenueStreamDetailRequest(orderNo, ServerApi.USER_ID,ServerApi.TOKEN);
        // Unlike the list screen's getData call, this uses getPostData.
        mNetManager.getPostData(ServerApi.Api.GETSTEWARDINCOMEDETAIL, revenueStreamDetailRequest, new JsonCallback<RevenueStreamDetailData>(RevenueStreamDetailData.class) {
            @Override
            public void onSuccess(RevenueStreamDetailData revenueStreamDetailData, Call call, Response response) {
                // The loading view is hidden before the response is checked, so it closes even
                // when the response has no data.
                hideLoading();
                // When the response or its data is null, the list keeps whatever it already shows.
                if(revenueStreamDetailData != null&&revenueStreamDetailData.getData()!=null)
                    adapter.updateListView(revenueStreamDetailData.getData());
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
            public void onErrors(String erroCode, String erroMessage) {
                // Lets the base callback handle the error first, then hides the loading view and
                // shows the server's message.
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(mContext,erroMessage);
            }
        });
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Runs through runOnUiThread so it can be called from the network callback as well as from
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });
    }
    /**
     * 取消加载动画
     */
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
        // Binds the annotated views to this activity after the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
