/*
 * Shows a paged list of the signed-in user's earnings records and opens a detail screen for a
 * tapped record. initData reads the user id and requests page 1. Pull-to-refresh resets the page
 * counter to 1, and load-more advances it before calling getPayList. The request callback either
 * replaces the data (page 1) or appends to listBean (later pages), then hands the whole list to
 * the adapter. The page field is shared by the listeners and the callbacks, and onErrors rolls it
 * back only when it still equals the page that failed.
 */
package com.zenmeno.instago.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.RevenueStreanAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.RevenueStreamRequest;
import com.zenmeno.instago.net.result.RevenueStreanListBean;

import okhttp3.Call;
import okhttp3.Response;

public class RevenueStreamActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_has_list)
    RelativeLayout rlHasList;
    @BindView(R.id.rl_no_list)
    RelativeLayout rlNoList;
    private RevenueStreanAdapter adapter;
    /**
     * Page size is sent to the server as a string, so every request asks for ten records.
     */
    private String pageSize = "10";
    /**
     * One-based page counter; it is read and written by the refresh and load-more listeners and by
     * the request callbacks.
     */
    private int page = 1;
    private String goloUserID;
    private UserInfoManager userInfoManager;
    /**
     * Holds the first page's response, and later pages are appended to its list, so it is the same
     * accumulated list that the adapter shows and that row clicks index into. It stays null until
     * a page-1 response with a non-null list arrives.
     */
    private RevenueStreanListBean listBean;

    /**
     * Wraps the plain adapter because LRecyclerView takes an LRecyclerViewAdapter, which supplies
     * its refresh header and load-more footer.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_revenue_stream);
        ButterKnife.bind(this);
        tvTitle.setText("收益明细");
        llImageBack.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        adapter = new RevenueStreanAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback replace listBean instead of
                // appending to it.
                page = 1;
                getPayList(page);

            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves forward before the request is sent, and onErrors moves it back
                // if the request fails.
                page = page + 1;
                getPayList(page);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        adapter.setOnItemClickListener(new RevenueStreanAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.rll_item:
                        Bundle bundle = new Bundle();
                        // position indexes listBean's list, which is exactly the list last passed
                        // to the adapter. Page 1 replaces it and later pages are appended to it
                        // before setData.
                        bundle.putString("orderNo", listBean.getList().get(position).getOrderNo());
                        bundle.putString("totalAmount", listBean.getList().get(position).getTotalAmount());
                        startActivity(RevenueStreamDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Reports RESULT_OK to the caller before closing.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        userInfoManager = UserInfoManager.getInstance();
        // The id is read once here and is reused by every later getPayList call, including refresh
        // and load-more.
        goloUserID = userInfoManager.getUserId();
        getPayList(page);
    }

    /**
     * 收益列表
     */
    private void getPayList(final int page) {
        // Start time of this request, used only for the elapsed-time checks in the callbacks.
        final long time = System.currentTimeMillis();
        showLoading();
        // The page number goes over as text; for example, page 3 is sent as "3", with pageSize
        // "10".
        RevenueStreamRequest revenueStreamRequest = new RevenueStreamRequest(goloUserID, page+"", pageSize);
        mNetManager.getData(ServerApi.Api.WITH_DRAW_CASH, revenueStreamRequest, new JsonCallback<RevenueStreanListBean>(RevenueStreanListBean.class) {
            @Override
            public void onSuccess(RevenueStreanListBean revenueStreanListBean, Call call, Response response) {
                mRvList.refreshComplete(10);
                // Only a response whose list is non-null updates anything; for any other response
                // only the loading dialog is hidden.
                if (revenueStreanListBean != null && revenueStreanListBean.getList() != null ) {
                    // This tests the requested page captured by the callback, not the shared
                    // field, so a late response is still filed under the page it asked for.
                    if(page == 1){
                        listBean = revenueStreanListBean;
                        if(listBean == null||listBean.getList()==null||listBean.getList().size() == 0){
                            rlHasList.setVisibility(View.GONE);
                            rlNoList.setVisibility(View.VISIBLE);
                        }else{
                            rlNoList.setVisibility(View.GONE);
                            rlHasList.setVisibility(View.VISIBLE);
                            adapter.setData(revenueStreanListBean.getList(), 1);
                        }
                    }else{

                        // An empty later page marks the list as having no more data and leaves the
                        // shown items unchanged.
                        if(revenueStreanListBean == null||revenueStreanListBean.getList()==null||revenueStreanListBean.getList().size() == 0){
                            mRvList.setNoMore(true);
                        }else{
                            // Appends, then resets the adapter with the full list; for example,
                            // ten existing records plus ten new ones gives twenty rows.
                            listBean.getList().addAll(revenueStreanListBean.getList());
                            adapter.setData(listBean.getList(), 1);
                        }
                    }
                    mRvList.refreshComplete(10);
                    if (System.currentTimeMillis() - time < 1000) {
                        hideLoading();
                    } else {
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
            }

            //Token 过期
            @Override
            public void loginOutDate() {
                // Posts to handler the toast, clearing of the stored login, closing of activities
                // of this class and opening of LoginActivity.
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
                hideLoading();
                // Example: load-more moved the field from 2 to 3, and the request for page 3
                // failed, so the field is still 3 and goes back to 2. If a refresh had set it to 1
                // in the meantime, it is left alone. A failed page 1 never changes it.
                if (page > 1 && RevenueStreamActivity.this.page == page) {
                    RevenueStreamActivity.this.page = page - 1;
                }
                ToastUtils.showToast(RevenueStreamActivity.this, erroMessage);
                mRvList.refreshComplete(10);
                // Under one second nothing more is done; after that the loading view is also
                // stopped through the overload that takes this activity.
                if (System.currentTimeMillis() - time < 1000) {

                } else {
                    LoadingUtils.getInstance().stopLoading(RevenueStreamActivity.this);
                }
            }
        });
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Runs through runOnUiThread so it can be called from network callbacks as well as from
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(RevenueStreamActivity.this);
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
}
