/*
 * Shows the current user's finished orders as a paged list fetched from the server, and routes
 * taps on list items to detail, cost and driving-service screens. initView sets up the list, its
 * pull-to-refresh and load-more listeners, and the item click handler. Both listeners call
 * getList, whose callbacks update the shared page counter and orderListBean. The click handler
 * reads orderListBean by adapter position. onResume empties the adapter and asks the list to
 * refresh. Failed loads roll the page back, and an expired login sends the user to the login
 * screen.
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
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderListRequest;
import com.zenmeno.instago.net.result.OrderListBean;
import com.zenmeno.instago.view.CatchLinearLayout;
import com.zenmeno.instago.view.TipDialog;

import okhttp3.Call;
import okhttp3.Response;

public class OrderFinishedFragment extends BaseFragment {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button        btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView       tv_hint;
    private OrderRentingAdapter adapter;
    /**
     * Zero-based index of the last requested page: reset to 0 on refresh, raised by one before
     * each load-more, and lowered again when that load fails.
     */
    private int                 page = 0;
    private boolean isOnHidden = false;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Order identity type of the most recently clicked item; the value 1 opens the tenant cost
     * screen, any other value the owner one.
     */
    private int orderIdentityType = 0;
    /**
     * Holds the page-0 response, and later pages are appended to its data list, so it lists every
     * loaded order in adapter order. It stays null until the first page-0 success.
     */
    private OrderListBean orderListBean;
    /**
     * Replaced by a new dialog on each call to showViolationsDialog.
     */
    private TipDialog tipDialog;

    public static Fragment newInstance() {
        return new OrderFinishedFragment();
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_renting_or_finished;
    }


    @Override
    protected void initView() {
        super.initView();
        // The shared layout's "to rent" button is hidden in this list.
        btnToRent.setVisibility(View.GONE);
        tv_hint.setText(R.string.str_no_order1);
        CatchLinearLayout manager = new CatchLinearLayout(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new OrderRentingAdapter(2, getContext());
        // The library wrapper adds the refresh header and load-more footer around the plain
        // adapter's rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 pixels of spacing on every side of each item.
                outRect.set(10, 10, 10, 10);
            }
        });

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, 10 orders per page, with the "finished"
                // status filter.
                page = 0;
                getList(page, 10, "finished", true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves ahead before the request; onErrors moves it back if this page
                // fails, so the next load-more asks for the same page.
                page++;
                getList(page, 10, "finished", true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        adapter.setOnItemClickListener(new OrderRentingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, long CountDownTime) {
                // Read before the switch so the cost-details case below uses the clicked order's
                // type. Positions index orderListBean, which matches the adapter because the
                // adapter is always fed from that same list.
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
                    case R.id.tv_in_violation_query:
                        showViolationsDialog();
                        break;
                    case R.id.tv_confirm_order:
                        // Opens the driving-service finish screen with unPay set only for status
                        // 10 with a designated-select value of "1"; any other combination does
                        // nothing.
                        if (orderListBean.getData().get(position).getStatus() == 10) {
                            if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                bundle.putBoolean("unPay", true);
                                startActivity(CallDrivingServiceFinishActivity.class, bundle);
                            }
                        }
                        break;
                    case R.id.tv_cost_details:
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                        // freeze is true only for status 8.
                        if (orderListBean.getData().get(position).getStatus() == 8) {
                            bundle.putBoolean("freeze", true);
                        } else {
                            bundle.putBoolean("freeze", false);
                        }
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

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the old rows first keeps stale orders off screen while the reload runs, which
        // happens every time the fragment resumes.
        if (adapter != null) {
            adapter.removeData();
        }
        reGetData();
    }

    /**
     * 显示违章弹层
     */
    private void showViolationsDialog() {
        // The "确定" string is the button label. Both dialog buttons simply dismiss it, and a touch
        // outside or the back key also cancels it.
        tipDialog = new TipDialog(getContext(), getResources().getString(R.string.diag_alert_title_info), getResources().getString(R.string.violation_description),
                "确定", false, 0.2f);

        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);
        tipDialog.show();
        tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                tipDialog.dismiss();
            }

            @Override
            public void doCancel() {
                tipDialog.dismiss();
            }
        });
    }


    /**
     * Triggers the list's refresh; onResume uses it to reload the first page.
     */
    public void reGetData() {
        mRvList.refresh();
    }

    /**
     * The page argument is captured by the callbacks and compared with the page field, so a late
     * response can be matched to the request that produced it.
     */
    private void getList(final int page, final int pageSize, final String status, final boolean b) {
        // Page number and page size are sent as strings, and ServerApi.USER_ID fills both of the
        // first two slots.
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, status, String.valueOf(page), String.valueOf(pageSize));
        mNetManager.getPostData(ServerApi.Api.GET_VEHICLE_ORDERS, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean s, Call call, Response response) {
                // A page-0 result replaces the whole list and resets the panels that an earlier
                // error may have shown.
                if (page == 0) {
                    orderListBean = s;
                    rlNoLogin.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_no_order1);
                    if (s != null && s.getData() != null && s.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setData(s.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // A later page is appended to orderListBean and the full list is handed back
                    // to the adapter. An empty page marks the end, so the footer shows the
                    // load-end hint.
                    if (s != null && s.getData() != null && s.getData().size() > 0) {
                        orderListBean.getData().addAll(s.getData());
                        adapter.setData(orderListBean.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Ends the header or footer loading state after every success; 10 is the page size
                // used by both listeners.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Rolls back only if the field still equals the failed page, so a refresh that has
                // since reset it to 0 is kept. Example: if load-more for page 3 fails while the
                // field is 3, the field becomes 2 and the next load-more requests 3 again.
                if (page > 0 && OrderFinishedFragment.this.page == page) {
                    OrderFinishedFragment.this.page = page - 1;
                }
                // Error code "-101" swaps the list for the panel with the check-network hint;
                // every other error shows the server message as a toast and leaves the list
                // visible.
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
                // The list is replaced by the login panel at once. The toast, the login reset,
                // closing the host activity and opening LoginActivity are posted to the handler.
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), "登录过期，请重新登录");
                        InstagoAppManager.getInstance(getContext()).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(getActivity());
                        startActivity(LoginActivity.class);
                    }
                });

            }
        });
    }
}
