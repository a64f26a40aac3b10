/*
 * Fetches the current user's allocation rules from the server, lists them, and opens a details
 * screen for a tapped row. initData takes the user ID from UserInfoManager and posts a
 * GET_ASSIGNRULE_LIST request with it, the stored token and the stored user ID. On success, the
 * rules and the platform ratio go to the adapter, and the rules also replace the field that the
 * click handler reads. Tapping a row bundles that rule's fields and starts
 * DistributionDetailsActivity. Server errors show the returned message, and an expired login sends
 * the user back to the login screen.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.AllocationRulesAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AllocationRulesRequest;
import com.zenmeno.instago.net.result.AllocationRulesListBean;
import com.zenmeno.instago.net.result.AssignRulesBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description:分配规则  页面
 */

public class AllocationRulesActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lv_assign_staff)
    ListView lvAssignStaff;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private AllocationRulesAdapter adapter;
    private Context mContext;
    /**
     * Starts as the empty list given to the adapter and is later replaced by the fetched rules.
     * Row clicks index into it by position, so it must hold the same rules, in the same order, as
     * the adapter displays.
     */
    private List<AssignRulesBean> allocationRulesListBean;
    private UserInfoManager userInfoManager;
    private String goloUserID;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_allocation_rules);
        ButterKnife.bind(this);
        mContext = this;
        tvTitle.setText("分配规则");
        llImageBack.setOnClickListener(this);
        allocationRulesListBean = new ArrayList<>();

        // Created with an empty list so the ListView has an adapter before the network response
        // arrives.
        adapter = new AllocationRulesAdapter(this, allocationRulesListBean,"");
        lvAssignStaff.setAdapter(adapter);
        // Only taps reported with the row container's view ID are handled; any other view ID falls
        // through the switch and does nothing.
        adapter.setOnItemClickListener(new AllocationRulesAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.rll_itme:
                        Bundle bt=new Bundle();
                        // Numeric IDs are concatenated with an empty string, so an id of 42 is
                        // stored as "42" and every value in the bundle is a string.
                        bt.putString("id",""+allocationRulesListBean.get(position).getId());
                        bt.putString("userId",""+allocationRulesListBean.get(position).getUserId());
                        bt.putString("ratio",allocationRulesListBean.get(position).getRatio());
                        bt.putString("receiverName",allocationRulesListBean.get(position).getReceiverName());
                        bt.putString("receiverAccount",allocationRulesListBean.get(position).getReceiverAccount());
                        startActivity(DistributionDetailsActivity.class,bt);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        userInfoManager = UserInfoManager.getInstance();
        goloUserID=userInfoManager.getUserId();
        getData();
    }

    private void getData() {
        showLoading();
        AllocationRulesRequest request = new AllocationRulesRequest(goloUserID, ServerApi.TOKEN
                , ServerApi.USER_ID);
        mNetManager.getPostData(ServerApi.Api.GET_ASSIGNRULE_LIST, request
                , new JsonCallback<AllocationRulesListBean>(AllocationRulesListBean.class) {

                    @Override
                    public void onSuccess(AllocationRulesListBean allocationRulesListBean
                            , Call call, Response response) {
                        hideLoading();
                        // A null response or a missing rule list leaves the rows already shown
                        // untouched; the loading dialog has been dismissed above in either case.
                        if (allocationRulesListBean != null&&allocationRulesListBean.getAssignRules()!=null) {
                            // Qualified with the outer class because the callback parameter has
                            // the same name and would otherwise shadow the field.
                            AllocationRulesActivity.this.allocationRulesListBean=allocationRulesListBean.getAssignRules();

                            // The platform ratio from the same response is handed to the adapter
                            // together with the rules.
                            adapter.updateListView(allocationRulesListBean.getAssignRules(),allocationRulesListBean.getPlatformRatio());
                        }
                    }

                    @Override
                    public void loginOutDate() {
                        // Posted through the base handler: toasts the expiry, clears the stored
                        // login, kills this activity and opens the login screen.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                                hideLoading();
                                InstagoAppManager.getInstance(mContext).clearLogin();
                                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                                startActivity(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        // For failures reported with a code and message, the server's message is
                        // shown as a toast after the dialog is closed.
                        super.onErrors(erroCode, erroMessage);
                        hideLoading();
                        ToastUtils.showToast(mContext,erroMessage);
                    }
                });
    }

    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(AllocationRulesActivity.this);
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
