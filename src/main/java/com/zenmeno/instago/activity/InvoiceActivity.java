/*
 * Shows a paged list of wallet pay records, requested with type "2", in a pull-to-refresh list
 * that switches between a list layout and an empty-state layout. Refresh resets page to 0 and
 * load-more increments it, and both then call getPayList. The response handler replaces the cached
 * bean on page 0 and appends to it on later pages, then hands the merged list to the adapter.
 * Refresh runs once from initData and again on every restart, so the first page loads without user
 * action. An expired login clears the stored login and opens LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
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

public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_has_list)
    RelativeLayout rlHasList;
    @BindView(R.id.rl_no_list)
    RelativeLayout rlNoList;
    private RechargeListAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds the records from every page loaded so far. Page 0 replaces it, and later pages append
     * their data list into it.
     */
    private RechargeListBean rechargeListBean;
    /**
     * Zero-based index of the most recently requested page. onErrors rolls it back when a later
     * page fails.
     */
    private int page = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 when the user returns to this screen, because refresh() fires the
        // OnRefreshListener below.
        mRvList.refresh();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_details);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.invoice_str));
        setToolbarBackground(getResources().getColor(R.color.white));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new RechargeListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the call means the next load-more after a refresh continues
                // from page 1.
                page = 0;
                getPayList(page);

            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index is raised before the request, and onErrors lowers it on failure so the
                // next scroll retries the same page. For example, if page 3 fails, page goes back
                // to 2 and the next load-more asks for 3 again.
                page++;
                getPayList(page);

            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initData() {
        mRvList.refresh();
    }

    private void getPayList(final int page) {
        // The page number is sent as a string, and the trailing "2" is the same value later passed
        // to adapter.setData.
        RechargeDetailsRequest request = new RechargeDetailsRequest(ServerApi.USER_ID, ServerApi.TOKEN, page + "", "2");
        mNetManager.getData(ServerApi.Api.WALLET_PAY_LIST, request, new JsonCallback<RechargeListBean>(RechargeListBean.class) {
            @Override
            public void onSuccess(RechargeListBean rechargeListBean, Call call, Response response) {
                LogUtils.e("-------充值>>" + page + "------>");
                // Branches on the page captured for this request, not on the field, so each
                // response is handled by the page it asked for even if the field has since moved
                // on.
                if (page == 0) {
                    InvoiceActivity.this.rechargeListBean = rechargeListBean;
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        rlHasList.setVisibility(View.GONE);
                        rlNoList.setVisibility(View.VISIBLE);
                    } else {
                        rlNoList.setVisibility(View.GONE);
                        rlHasList.setVisibility(View.VISIBLE);
                        adapter.setData(rechargeListBean.getData(), 2);
                    }
                } else {
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        // An empty later page marks the end of the data, so the footer stops
                        // asking for more.
                        mRvList.setNoMore(true);
                    } else {
                        // Appends to the cached page-0 list and passes the whole list back, so the
                        // adapter always gets every loaded record, not just the new page.
                        InvoiceActivity.this.rechargeListBean.getData().addAll(rechargeListBean.getData());
                        adapter.setData(InvoiceActivity.this.rechargeListBean.getData(), 2);
                    }
                }
                // Ends the header or footer loading indicator; the error path does the same.
                mRvList.refreshComplete(10);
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
                ToastUtils.showToast(InvoiceActivity.this, erroMessage);
                // Rolls back only when this failure is for the latest requested page, so a stale
                // failure cannot move the counter, and page 0 is never lowered.
                if (page > 0 && InvoiceActivity.this.page == page) {
                    InvoiceActivity.this.page--;
                }
                mRvList.refreshComplete(10);
            }
        });
    }
}
