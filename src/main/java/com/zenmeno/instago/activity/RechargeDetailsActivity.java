/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more, and
 * switches to an empty-state layout when the first page has no records. initView binds the views
 * and sets up the listeners: refresh resets page to 0, load-more advances it, and both call
 * getPayList. initData starts the first refresh. getPayList delays a loading dialog by one second
 * and requests the wallet pay list for the page. On success it either replaces the stored bean
 * (page 0) or appends the new records to it, then hands the whole list to the adapter.
 */
package com.zenmeno.instago.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.RechargeListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.RechargeDetailsRequest;
import com.zenmeno.instago.net.result.RechargeListBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值明细界面
 */
public class RechargeDetailsActivity extends BaseActivity {
    /**
     * Shown only when the first page returns records; its visibility is always set opposite to
     * rlNoList.
     */
    @BindView(R.id.rl_has_list)
    RelativeLayout rlHasList;
    @BindView(R.id.rl_no_list)
    RelativeLayout rlNoList;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    /**
     * Zero-based page index sent with each request: 0 on refresh, incremented on load-more, and
     * decremented when a later page fails.
     */
    private int page = 0;
    private RechargeListAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Shared with the delayed runnable in getPayList: a response within one second clears it, so
     * the runnable never shows the dialog.
     */
    private boolean isShowLoading = true;
    /**
     * Accumulated result across pages: page 0 replaces it, later pages add their records into its
     * data list, and the adapter always gets that full list.
     */
    private RechargeListBean rechargeListBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_details);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_details));
        setToolbarBackground(getResources().getColor(R.color.white));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(mLinearLayoutManager);
        adapter = new RechargeListAdapter();
        // The wrapper lets the LRecyclerView add its refresh header and load-more footer around
        // the plain adapter's rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getPayList(page);
            }
        });
        //设置上拉加载
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page = page + 1;
                getPayList(page);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    protected void initData() {
        // Triggering refresh fires onRefresh, so the first load goes through the same page-0 path
        // as a pull-to-refresh.
        mRvList.refresh();
    }
    /**
     * The page parameter hides the field, so every callback below sees the page this request was
     * made for, even if the field changes while the request is pending.
     */
    private void getPayList(final int page) {
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // Each call posts its own runnable, which checks the shared flag only when it fires 1000
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(RechargeDetailsActivity.this);
                }
            }
        }, 1000);
        // The page is sent as a string, with a fixed "1" as the last argument.
        final RechargeDetailsRequest request = new RechargeDetailsRequest(ServerApi.USER_ID, ServerApi.TOKEN, page + "", "1");
        mNetManager.getData(ServerApi.Api.WALLET_PAY_LIST, request, new JsonCallback<RechargeListBean>(RechargeListBean.class) {
            @Override
            public void onSuccess(RechargeListBean rechargeListBean, Call call, Response response) {
                LogUtils.e("-------充值>>" + page + "------>");
                // An empty first page shows the empty-state layout, but the stored bean is still
                // replaced, so a later page starts from it.
                if (page == 0) {
                    RechargeDetailsActivity.this.rechargeListBean = rechargeListBean;
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        rlHasList.setVisibility(View.GONE);
                        rlNoList.setVisibility(View.VISIBLE);
                    } else {
                        rlNoList.setVisibility(View.GONE);
                        rlHasList.setVisibility(View.VISIBLE);
                        adapter.setData(rechargeListBean.getData(), 1);
                    }
                } else {
                    // An empty later page marks the list as finished, so the footer shows the
                    // load-end hint instead of asking for more.
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        mRvList.setNoMore(true);
                    } else {
                        // If the stored bean or its list is null, this page's bean becomes the new
                        // base instead of being merged.
                        if (RechargeDetailsActivity.this.rechargeListBean == null || RechargeDetailsActivity.this.rechargeListBean.getData() == null) {
                            RechargeDetailsActivity.this.rechargeListBean = rechargeListBean;
                        } else {
                            RechargeDetailsActivity.this.rechargeListBean.getData().addAll(rechargeListBean.getData());
                        }
                        adapter.setData(RechargeDetailsActivity.this.rechargeListBean.getData(), 1);
                    }
                }
                mRvList.refreshComplete(10);
                // A response at 400 ms clears the flag, so the dialog never appears; a response at
                // 1500 ms means the dialog was already shown, so it is stopped here.
                if ((System.currentTimeMillis() - time) < 1000){
                    isShowLoading = false;
                }else {
                    LoadingUtils.getInstance().stopLoading(RechargeDetailsActivity.this);
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired login this toasts, hides any loading, clears the saved login,
                // closes activities of this class and opens LoginActivity.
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
                ToastUtils.showToast(RechargeDetailsActivity.this, erroMessage);
                // Paging is rolled back here, so the next load-more asks for the failed page
                // again.
                if (page > 0) {
                    // Example: a failed request for page 3 sets the field back to 2, and the next
                    // load-more increments it to 3 again.
                    RechargeDetailsActivity.this.page = page - 1;
                }
                mRvList.refreshComplete(10);

                if ((System.currentTimeMillis() - time) < 1000){
                    isShowLoading = false;
                }else {
                    LoadingUtils.getInstance().stopLoading(RechargeDetailsActivity.this);
                }
            }
        });
    }
}
