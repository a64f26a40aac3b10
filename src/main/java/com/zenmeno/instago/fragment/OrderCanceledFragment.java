/*
 * Shows the user's canceled orders in a paging pull-to-refresh list. initView wires the list, its
 * refresh and load-more listeners and the item clicks; onResume empties the adapter and triggers a
 * refresh. Both listeners call getList, which posts a request with status "canceled" and ten items
 * per page. Its callback either replaces the data (page 0) or appends to it, and switches between
 * the list, an empty-orders panel and a hint panel. The page counter and orderListBean are shared
 * by the listeners, the callback and the click handler, whose positions index into orderListBean's
 * list.
 */
package com.zenmeno.instago.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.activity.OwnerCostDetailsActivity;
import com.zenmeno.instago.activity.TenantCostDetailsActivity;
import com.zenmeno.instago.adapter.OrderRentingAdapter;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderListRequest;
import com.zenmeno.instago.net.result.OrderListBean;
import com.zenmeno.instago.view.CatchLinearLayout;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCanceledFragment extends BaseFragment {

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private OrderRentingAdapter adapter;
    /**
     * Zero-based page index sent to the server. Refresh resets it, load-more advances it, and it
     * is rolled back when that page's request fails.
     */
    private int page = 0;
    /**
     * Last page-0 response. Later pages are appended to its data list, and that list is what
     * adapter.setData receives, so click positions map onto its entries.
     */
    private OrderListBean orderListBean;
    private boolean isOnHidden = false;
    /**
     * Set from the clicked order just before it is used to pick a cost-details screen.
     */
    private int orderIdentityType = 0;  //1是租客身份

    public static Fragment newInstance() {
        return new OrderCanceledFragment();
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the empty-state text before any data arrives. The page-0 success path sets it
        // again, because the error path may have replaced it.
        tv_hint.setText(R.string.str_no_order_cancel);
        CatchLinearLayout linearLayoutManager = new CatchLinearLayout(activity, LinearLayoutManager.VERTICAL, false);

        mRvList.setLayoutManager(linearLayoutManager);
        adapter = new OrderRentingAdapter(2, getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);
        // Insets every item by 10 px on each side, so two neighbouring items end up 20 px apart
        // (10 below one plus 10 above the next).
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int px = 10;
                outRect.set(px, px, px, px);
            }
        });
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, which makes the callback replace the data
                // rather than append to it.
                page = 0;
                getList(page, 10, "canceled", true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the request is sent. If the request fails, onErrors
                // steps it back, so the next load-more asks for the same page again.
                page++;
                getList(page, 10, "canceled", true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));
        adapter.setOnItemClickListener(new OrderRentingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, long CountDownTime) {
                // Read before the switch so the cost-details branch below uses the clicked order's
                // identity type.
                orderIdentityType = orderListBean.getData().get(position).getOrderIdentityType();
                switch (viewID) {
                    case R.id.ll_order_item:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("status", orderListBean.getData().get(position).getStatus());
                        intent.putExtra("orderNo", orderListBean.getData().get(position).getOrderNo());
                        intent.putExtra("orderID", orderListBean.getData().get(position).getId() + "");
                        intent.putExtra("orderType", orderListBean.getData().get(position).getOrderType());
                        intent.putExtra("vehNo", orderListBean.getData().get(position).getVehNo());
                        intent.putExtra("orderIdentityType", orderListBean.getData().get(position).getOrderIdentityType());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.tv_cost_details:
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                        // Only status 8 sets freeze to true; any other status sends false.
                        if (orderListBean.getData().get(position).getStatus() == 8) {
                            bundle.putBoolean("freeze", true);
                        } else {
                            bundle.putBoolean("freeze", false);
                        }
                        // Identity type 1 opens the tenant cost screen; every other value,
                        // including the initial 0, opens the owner screen.
                        if (orderIdentityType == 1) {
                            startActivity(TenantCostDetailsActivity.class, bundle);
                        } else {
                            startActivity(OwnerCostDetailsActivity.class, bundle);
                        }
                        break;
                }
            }
        });
    }

    public OrderCanceledFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null only before initView has run. Clearing it drops the previous visit's
        // rows before the reload.
        if (adapter != null) {
            adapter.removeData();
        }
        reGetData();
    }

    public void reGetData() {
        // Triggers the list's refresh, which the listener set in initView answers with a page-0
        // fetch.
        mRvList.refresh();
    }

    /**
     * 获取列表
     *
     * @param page   页码
     * @param status 状态参数
     */
    private void getList(int page, int pageSize, String status, boolean flag) {
        // Page and size are sent as strings; the first load-more after a refresh sends page "1"
        // and size "10".
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, status, String.valueOf(page), String.valueOf(pageSize));
        mNetManager.getPostData(ServerApi.Api.GET_VEHICLE_ORDERS, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean bean, Call call, Response response) {
                // This page is the method's parameter, captured when the request was made, not the
                // field. A late reply is therefore judged by the page it asked for.
                if (page == 0) {
                    rlNoLogin.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_no_order_cancel);
                    // Page 0 replaces the stored response even when bean is null or empty,
                    // discarding all earlier pages.
                    orderListBean = bean;
                    if (bean != null) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            noOrderLayout.setVisibility(View.GONE);
                            mRvList.setVisibility(View.VISIBLE);
                            adapter.setData(bean.getData());
                        } else {
                            noOrderLayout.setVisibility(View.VISIBLE);
                            mRvList.setVisibility(View.GONE);
                        }
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages append: 10 orders from page 0 plus 4 from page 1 leave 14 in the
                    // list. A null or empty page instead tells the list there is nothing more to
                    // load.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        orderListBean.getData().addAll(bean.getData());
                        adapter.setData(orderListBean.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Rolls the shared counter back only if the failed page is above 0 and the counter
                // still points at it. For example, a failed page 2 sets it to 1, but if a newer
                // refresh has already reset it to 0 it is left alone.
                if (page > 0 && OrderCanceledFragment.this.page == page) {
                    OrderCanceledFragment.this.page = page - 1;
                }
                // Code "-101" replaces the list with the hint panel showing the check-net text.
                // Any other code only shows the server's message in a toast and keeps the current
                // views.
                if ("-101".equals(erroCode)) {
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(activity, erroMessage);
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), "登录过期，请重新登录");
                        // Login state is cleared and the hosting activity is passed to
                        // killActivity before the login screen is started.
                        InstagoAppManager.getInstance(getContext()).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(getActivity());
                        startActivity(LoginActivity.class);
                    }
                });
            }
        });
    }
}
