/*
 * Shows the signed-in user's full order list, as owner or tenant, in a paged pull-to-refresh list,
 * and turns taps on each order into the next step for its status. getList posts the order query
 * and either replaces the stored OrderListBean (page 0) or appends to it (later pages). Click
 * handlers read rows from that same stored list by adapter position, so the list and the adapter
 * must stay in step. Owner actions (accept, hand over, confirm return) post a request and, on
 * success, clear the adapter and call reGetData to reload from page 0. The list also reloads on
 * every resume and on each OrderListCancleEvent, which is received only between onStart and
 * onStop.
 */
package com.zenmeno.instago.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.activity.OwnerCostDetailsActivity;
import com.zenmeno.instago.activity.RechargePayActivity;
import com.zenmeno.instago.activity.TakeAndReturnCarActivity;
import com.zenmeno.instago.activity.TenantCostDetailsActivity;
import com.zenmeno.instago.adapter.OrderRentingAdapter;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.drivingService.CallDrivingServiceActivity;
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderForOwnerHandoverRequest;
import com.zenmeno.instago.net.request.OrderForOwnerReceiptRequest;
import com.zenmeno.instago.net.request.OrderListRequest;
import com.zenmeno.instago.net.result.OrderForOwnerBean;
import com.zenmeno.instago.net.result.OrderListBean;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CatchLinearLayout;
import com.zenmeno.instago.view.OrderDialog;
import com.zenmeno.instago.view.TipDialog;
import com.velneria.activity.main.OrderListCancleEvent;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe tab(全部订单)
 */

public class OrderAllFragment extends BaseFragment {
    /**
     * Empty-state view. It is shown only when page 0 comes back with no rows, and hidden again
     * when rows arrive or when the network-error view is shown.
     */
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Shown only for the -101 error in getList, with tv_hint switched to the network-check text.
     * Any page 0 success hides it again and restores the no-order hint.
     */
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private OrderRentingAdapter adapter;
    /**
     * Holds every row loaded so far: page 0 replaces it and later pages append into its data list.
     * Click handlers index it by adapter position, so it must hold the rows the adapter was last
     * given.
     */
    private OrderListBean orderListBean;
    private TipDialog tipDialog;
    private OrderDialog orderDialog;
    /**
     * Index of the last page requested, where 0 is the first page. Refresh resets it, load-more
     * advances it, and getList's error callback may roll it back.
     */
    private int page = 0;
    private boolean isOnHidden = false;
    private boolean isCarOwnerState = false;     //用来判断当前是车主还是租客

    /**
     * 判断是车主还是租客
     * 0为车主
     * 1为租客
     */
    private int orderIdentityType = 0;

    public static Fragment newInstance() {
        return new OrderAllFragment();
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_hint.setText(R.string.str_no_order_cancel);
        //创建默认的线性LayoutManager
        CatchLinearLayout mLayoutManager = new CatchLinearLayout(activity, LinearLayoutManager.VERTICAL, false);
        isCarOwnerState = (boolean) SharedPreferencesUtils.get(getActivity(), "KEY_IS_CAR_OWNER_STATE", false);
        mRvList.setLayoutManager(mLayoutManager);
        adapter = new OrderRentingAdapter(2, getContext());
        // LRecyclerView is given the wrapping LRecyclerViewAdapter, while row data goes to the
        // inner adapter through setData.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets are in pixels: every item gets 10 on each side, so two neighbouring
                // items end up 20 apart.
                outRect.set(10, 10, 10, 10);
            }
        });
        mRvList.setAdapter(mLRecyclerViewAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 0, which makes getList replace the stored list
                // instead of appending to it.
                page = 0;
                getList(page, 10, "", true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The field is advanced before the request, and is rolled back if the request
                // fails.
                page++;
                getList(page, 10, "", true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//如果你设置了刷新header则务必给背景和箭头设置颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置加载更多的样式（可选）
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        adapter.setOnItemClickListener(new OrderRentingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, long CountDownTime) {
                // position indexes orderListBean's data. The tapped row's identity type decides
                // below whether owner or tenant actions apply.
                orderIdentityType = orderListBean.getData().get(position).getOrderIdentityType();
                switch (viewID) {
                    case R.id.ll_order_item://进入订单详情
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("status", orderListBean.getData().get(position).getStatus());
                        intent.putExtra("orderNo", orderListBean.getData().get(position).getOrderNo());
                        // orderID is sent as a string, while the other extras keep their own
                        // types.
                        intent.putExtra("orderID", "" + orderListBean.getData().get(position).getId());
                        intent.putExtra("orderType", orderListBean.getData().get(position).getOrderType());
                        intent.putExtra("vehNo", orderListBean.getData().get(position).getVehNo());
                        intent.putExtra("orderIdentityType", orderIdentityType);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.tv_in_violation_query://违章查询
                        showViolationsDialog();
                        break;
                    case R.id.tv_cost_details://费用明细
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                        // Only status 8 opens the cost screen with freeze set to true; every other
                        // status passes false.
                        if (orderListBean.getData().get(position).getStatus() == 8) {
                            bundle.putBoolean("freeze", true);
                        } else {
                            bundle.putBoolean("freeze", false);
                        }
                        // Identity 1 (tenant) gets the tenant cost screen. Any other value,
                        // including the default 0, gets the owner screen.
                        if (orderIdentityType == 1) {
                            startActivity(TenantCostDetailsActivity.class, bundle);
                        } else {
                            startActivity(OwnerCostDetailsActivity.class, bundle);
                        }
                        break;
                    case R.id.tv_confirm_order:
                        // The action button's meaning depends on order status. Most cases act for
                        // only one identity, so a tap from the other side does nothing. Statuses
                        // that are not listed, such as 8 or 9, take no action.
                        switch (orderListBean.getData().get(position).getStatus()) {          //订单状态
                            case 1://去接单(租客不显示)
                                if (orderIdentityType != 1) {
                                    OrderForOwnerReceipt(orderListBean.getData().get(position).getOrderNo());
                                }
                                break;
                            case 2://去支付
                                if (orderIdentityType == 1) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    // CountDownTime comes from the adapter's click callback and is
                                    // forwarded unchanged to the payment screen, together with the
                                    // order's real cost.
                                    bundle1.putLong("CountDownTime", CountDownTime);
                                    bundle1.putString("money", orderListBean.getData().get(position).getOrderRealCost());
                                    startActivityForResult(RechargePayActivity.class, bundle1, 1);
                                }
                                break;
                            case 3://去取车(车主不显示)
                                // Tenant pick-up: the same extras as status 5, with takeOrReturn
                                // set to takeCar and the current status passed as orderStatus.
                                if (orderIdentityType == 1) {
                                    //提车
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                    bundle1.putString("takeOrReturn", "takeCar");
                                    bundle1.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle1.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                    startActivityForResult(TakeAndReturnCarActivity.class, bundle1, 1);
                                }
                                break;
                            case 4://去交车(租客不显示)
                                if (orderIdentityType != 1) {
                                    // Owner handover first shows the renter's name and licence
                                    // number for checking. The request is sent only from that
                                    // dialog's confirm button.
                                    showDeliveryCarConfirmation(position, orderListBean.getData().get(position).getRenterUserName(), orderListBean.getData().get(position).getDriverLicenseNo());
                                }
                                break;
                            case 5://车主不显示
                                // Same tenant pick-up screen and extras as status 3.
                                if (orderIdentityType == 1) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                    bundle1.putString("takeOrReturn", "takeCar");
                                    bundle1.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle1.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                    startActivityForResult(TakeAndReturnCarActivity.class, bundle1, 1);
                                }
                                break;
                            case 6://去还车
                                if (orderIdentityType == 1) {
                                    // With designated driving selected ("1"), the tenant chooses
                                    // between returning the car and calling a driver. Otherwise
                                    // the return screen opens directly with takeOrReturn set to
                                    // returnCar.
                                    if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {
                                        selectDriving(getContext().getResources().getString(R.string.car_tenant_delivery_service), 6, orderListBean.getData().get(position).getOrderNo(), orderListBean.getData().get(position).getVehId());
                                    } else {
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                        bundle1.putString("takeOrReturn", "returnCar");
                                        bundle1.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                        bundle1.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                        startActivityForResult(TakeAndReturnCarActivity.class, bundle1, 1);
                                    }
                                }
                                break;
                            case 7://车主确认还车(租客不显示)
                                if (orderIdentityType != 1) {
                                    OrderforOwnerReturnVehicle(orderListBean.getData().get(position).getOrderNo());
                                }
                                break;
                            case 10:
                                // Status 10 acts for both identities, but only when designated
                                // driving was selected. It opens the driving-service finish screen
                                // with unPay set to true.
                                if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {//是否需要司机代驾服务
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle1.putBoolean("unPay", true);
                                    startActivity(CallDrivingServiceFinishActivity.class, bundle1);
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 违章查询
     */
    private void showViolationsDialog() {
        // Informational dialog only: both confirm and cancel just dismiss it.
        tipDialog = new TipDialog(getContext(), getResources().getString(R.string.diag_alert_title_info),
                getResources().getString(R.string.violation_description), "确定", false, 0.2f);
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
     * Triggers the list's refresh, whose listener in initView resets page to 0 and calls getList.
     * onResume, the cancel event and each successful owner action all reload through here.
     */
    public void reGetData() {
        mRvList.refresh();
    }

    /**
     * 获取租客或者车主订单列表数据
     *
     * @param page     起始页数
     * @param pageSize 每条分页数
     * @param status   全部订单的status为空
     */
    private void getList(final int page, int pageSize, String status, boolean flag) {
        // User id and token are read from ServerApi's static fields at call time. Page and page
        // size are sent as strings, and the status decides which orders are returned.
        OrderListRequest mOrderListRequest = new OrderListRequest(ServerApi.USER_ID,
                ServerApi.USER_ID, ServerApi.TOKEN, status, String.valueOf(page), String.valueOf(pageSize));
        mNetManager.getPostData(ServerApi.Api.GET_VEHICLE_ORDERS, mOrderListRequest, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean orderListBean, Call call, Response response) {
                // The page parameter captured when the request was made, not the field, decides
                // between replace and append. A reply is therefore handled as the page it asked
                // for.
                if (page == 0) {
                    rlNoLogin.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_no_order_cancel);
                    // Page 0 keeps the received bean itself as the stored list, so later pages
                    // append into this bean's data list.
                    OrderAllFragment.this.orderListBean = orderListBean;
                    if (orderListBean != null && orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setData(orderListBean.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // A later page with rows appends them to the stored list and passes the whole
                    // list back to the adapter. An empty or missing page instead marks the list
                    // with setNoMore(true).
                    if (orderListBean != null && orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                        OrderAllFragment.this.orderListBean.getData().addAll(orderListBean.getData());
                        adapter.setData(OrderAllFragment.this.orderListBean.getData());//加载更多
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // refreshComplete is called on success and in both error branches, so the header
                // or footer spinner is finished whatever the outcome. The 10 matches the page size
                // used in every request.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Example: the field is 2 when load-more for page 2 fails, so it drops back to 1
                // and the next load-more asks for page 2 again. If a refresh has already reset the
                // field to 0, it no longer equals 2 and is left alone. Page 0 failures never roll
                // back.
                if (page > 0 && OrderAllFragment.this.page == page) {
                    OrderAllFragment.this.page = page - 1;
                }
                // -101 is handled as no network: the list and the empty view are hidden, and
                // rlNoLogin shows the network-check hint. Any other code only toasts the server
                // message and keeps the current list.
                if ("-101".equals(erroCode)) {//无网络加载失败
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
                // Run through handler. The session is cleared, the hosting activity is killed and
                // the login screen is started, in that order.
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

    /**
     * 车主交车
     *
     * @param orderNo 订单号
     */
    private void OrderForOwnerHandover(String orderNo) {
        // Loading is shown before the request and hidden again by onSuccess, onErrors and
        // onMessage.
        showLoading();
        OrderForOwnerHandoverRequest mOrderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNER_HANDOVER, mOrderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                ToastUtils.showToast(getActivity(), "交车成功");
                // removeData runs before reGetData. The refresh then reloads from page 0, which
                // replaces the stored list, so the order shows its new status.
                adapter.removeData();
                reGetData();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(getActivity(), erroMessage);
                hideLoading();
            }

            @Override
            public void loginOutDate() {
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

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                // Only code "1" shows the server message here; loading is hidden for every
                // message code.
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }

    /**
     * 车主还车
     *
     * @param orderNo 订单号
     */
    private void OrderforOwnerReturnVehicle(String orderNo) {
        showLoading();
        // Reuses the handover request type with the same argument order; only the endpoint differs
        // from OrderForOwnerHandover.
        OrderForOwnerHandoverRequest mOrderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNERRETURN_VEHICLE, mOrderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                // Same completion order as the handover callback, except that the toast is shown
                // after the reload has started.
                adapter.removeData();
                reGetData();
                ToastUtils.showToast(getActivity(), "还车成功");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(getActivity(), erroMessage);
            }

            @Override
            public void loginOutDate() {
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

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                // As in the handover callback, loading is hidden for every message code.
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }

    /**
     * 确认接单
     *
     * @param orderNo 订单号
     */
    private void OrderForOwnerReceipt(String orderNo) {
        showLoading();
        // Same request shape as handover, but with its own request type and the receipt endpoint.
        OrderForOwnerReceiptRequest mOrderListRequest = new OrderForOwnerReceiptRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ORDER_FOROWNER_RECEIPT, mOrderListRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                adapter.removeData();
                reGetData();
                ToastUtils.showToast(getActivity(), "接单成功");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(getActivity(), erroMessage);
            }

            @Override
            public void loginOutDate() {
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

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }

    /**
     * 选择代驾服务
     *
     * @status 4:交车
     * @status 6:还车
     */
    private void selectDriving(String title, final int status, final String orderNo, final String vehId) {
        // The sheet always has two items. Index 0 confirms: handover for status 4, return for any
        // other status passed in. Index 1 calls a driver.
        ArrayList<String> itemList = new ArrayList<>();
        if (status == 4) {
            itemList.add("确认交车");
        } else {
            itemList.add("确认还车");
        }
        itemList.add("呼叫代驾");
        String[] items = new String[itemList.size()];
        // The array is sized to the list, so toArray fills it in place.
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), itemList.toArray(items), null);
        dialog.title(title)
                .lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.text_gray))
                .titleTextSize_SP(12)
                .itemTextColor(getResources().getColor(R.color.text_hint_color))
                .itemTextSize(15)
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .layoutAnimation(null)
                .cancelText("关闭")
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //确认交车
                        if (status == 4) {
                            OrderForOwnerHandover(orderNo);
                        }
                        //确认还车
                        if (status == 6) {
                            Bundle bundle = new Bundle();
                            bundle.putString("vehId", String.valueOf(vehId));
                            bundle.putString("takeOrReturn", "returnCar");
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderStatus", status);
                            startActivityForResult(TakeAndReturnCarActivity.class, bundle, 1);
                        }
                        // Each branch closes the sheet with superDismiss after starting its
                        // action.
                        dialog.superDismiss();
                        break;
                    case 1:
                        //呼叫代驾
                        Bundle bundle = new Bundle();
                        if (status == 10) {
                            bundle.putString("orderNo", orderNo);
                            bundle.putBoolean("unPay", true);
                            startActivity(CallDrivingServiceFinishActivity.class, bundle);
                        } else {
                            // designatedType is set to 2 for status 6 and to 1 for status 4. It is
                            // sent with the order number, the status and the identity type of the
                            // last tapped row.
                            if (status == 6) {
                                bundle.putString("designatedType", "2");
                            }
                            if (status == 4) {
                                bundle.putString("designatedType", "1");
                            }
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderStatus", status);
                            bundle.putInt("orderIdentityType", orderIdentityType);
                            startActivity(CallDrivingServiceActivity.class, bundle);
                        }
                        dialog.superDismiss();
                        break;
                }
            }
        });
    }

    //显示进度条
    private void showLoading() {
        // Network callbacks can arrive after the fragment has left its activity, and the null
        // check skips the loader then. Otherwise the call is moved onto the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().showLoading(getActivity());
                }
            });
        }
    }

    //隐藏进度条
    private void hideLoading() {
        // Same guard as showLoading; stopLoading runs on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().stopLoading();
                }
            });
        }
    }

    /**
     * 发车确认界面
     */
    private void showDeliveryCarConfirmation(final int position,String name,String driverlicense) {
        orderDialog = new OrderDialog(getContext(), "提示",name,driverlicense, 0.3f);
        orderDialog.setCanceledOnTouchOutside(true);
        orderDialog.setCancelable(true);
        orderDialog.show();
        orderDialog.setClicklistener(new OrderDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                orderDialog.dismiss();
                // The row is read again from orderListBean at confirm time, using the captured
                // position. With designated driving ("1") the sheet is offered with status 4;
                // otherwise the handover request is sent directly.
                if(orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")){
                    selectDriving(getContext().getResources().getString(R.string.car_owner_delivery_service),4,
                            orderListBean.getData().get(position).getOrderNo(),orderListBean.getData().get(position).getVehId());
                }else {
                    OrderForOwnerHandover(orderListBean.getData().get(position).getOrderNo());
                }
            }

            @Override
            public void doCancel() {
                orderDialog.dismiss();
                // Cancel means the shown licence did not match: the owner is told, and no handover
                // request is sent.
                ToastUtil.showToast(getContext(),getString(R.string.driver_license_information_is_inconsistent));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registering in onStart. EventBus rejects registering the same subscriber
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the adapter and reloads from page 0, so the list is rebuilt after
        // returning from detail, payment or pick-up screens. The null check skips clearing when no
        // adapter has been built yet.
        if (adapter != null) {
            adapter.removeData();
        }
        reGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderListCancleEvent event) {
        reGetData();
    }
}
