/*
 * Shows the user's ongoing rental orders in a paged pull-to-refresh list and turns each row's
 * action button into the next step for that order, chosen by the order's status and the user's
 * role on it. initView wires the list, the paging listeners and the row click handler. getList
 * fills the shared orderListBean, which the click handler and showDeliveryCarConfirmation index by
 * row position. Owner-side steps (accept, hand over, take back) post to the server, then clear the
 * adapter and reload from page 0; renter-side steps open other screens with a Bundle. onResume
 * always clears and reloads, and the EventBus registration lasts from onStart to onStop.
 */
package com.zenmeno.instago.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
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
import com.zenmeno.instago.activity.MainActivity;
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
import com.zenmeno.instago.utils.ScreenUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CatchLinearLayout;
import com.zenmeno.instago.view.OrderDialog;
import com.velneria.activity.main.OrderListCancleEvent;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRentingFragment extends BaseFragment {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Zero-based index of the last requested page. A refresh resets it to 0, load-more adds one,
     * and a failed load-more takes that one back (see getList's onErrors).
     */
    private int page = 0;
    private OrderRentingAdapter adapter;
    private LRecyclerViewAdapter mLuRecyclerViewAdapter;
    /**
     * Every row loaded so far. A page 0 response replaces it and later pages append to it. Click
     * positions index into its data list, so it must hold the same rows the adapter shows.
     */
    private OrderListBean orderListBean;
    private boolean isOnHidden = false;
    /**
     * Kept in a field so the dialog's own confirm and cancel callbacks can dismiss it.
     */
    private OrderDialog orderDialog;
    /**
     * 车主身份状态
     */
    private boolean isCarOwnerState = false;
    /**
     * 订单身份类型 （订单身份类型 0车主，1租客，2合租人，3 第三方授权人）该字段json返回类型是int
     */
    private int orderIdentityType = 0;

    public static Fragment newInstance() {
        return new OrderRentingFragment();
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment is the click listener; onClick handles only btn_to_rent.
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);
        CatchLinearLayout manager = new CatchLinearLayout(activity, 1, false);
        // Falls back to false when the preference has never been stored.
        isCarOwnerState = (boolean) SharedPreferencesUtils.get(getActivity(), "KEY_IS_CAR_OWNER_STATE", false);
        mRvList.setLayoutManager(manager);
        adapter = new OrderRentingAdapter(1, getContext());
        // The list gets the wrapping LRecyclerViewAdapter, while row data is always pushed to the
        // inner OrderRentingAdapter through setData.
        mLuRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLuRecyclerViewAdapter);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts 10 px on every side of each item, so two neighbouring cards end up 20 px
                // apart.
                outRect.set(10, 10, 10, 10);
            }
        });
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, so getList replaces the stored rows instead
                // of appending to them.
                page = 0;
                getList(page, 10, "ongoing", true);
            }
        });
        //上拉加载监听
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves forward before the request is sent. If that page then fails,
                // onErrors moves it back, so the next load-more asks for the same page again.
                page = page + 1;
                getList(page, 10, "ongoing", true);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        // Footer texts for the loading, end-of-list and load-failed states; the end text appears
        // once getList calls setNoMore.
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),
                getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));

        //点击事件
        adapter.setOnItemClickListener(new OrderRentingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, long CountDownTime) {
                //0车主，1租客，2合租人，3 第三方授权人
                orderIdentityType = orderListBean.getData().get(position).getOrderIdentityType();
                // viewID says which view in the row was tapped: the whole card opens the order
                // details, the confirm button runs the status step, and the cost button opens cost
                // details.
                switch (viewID) {
                    case R.id.ll_order_item:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("status", orderListBean.getData().get(position).getStatus());
                        intent.putExtra("orderNo", orderListBean.getData().get(position).getOrderNo());
                        // The numeric id is sent as a String through concatenation with an empty
                        // string, while status, type and role go as their own types.
                        intent.putExtra("orderID", orderListBean.getData().get(position).getId() + "");
                        intent.putExtra("orderType", orderListBean.getData().get(position).getOrderType());
                        intent.putExtra("vehNo", orderListBean.getData().get(position).getVehNo());
                        intent.putExtra("orderIdentityType", orderListBean.getData().get(position).getOrderIdentityType());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.tv_confirm_order:
                        // The order status picks the action, and nearly every branch is also gated
                        // on the role: 1 is the renter, and any other value is owner, co-renter or
                        // authorised third party, per the field comment.
                        switch (orderListBean.getData().get(position).getStatus()) {
                            // Status 1: any non-renter accepts the order; a renter's tap does
                            // nothing.
                            case 1:
                                if (orderIdentityType != 1) {
                                    OrderForOwnerReceipt(orderListBean.getData().get(position).getOrderNo());
                                }
                                break;
                            // Status 2: the renter opens payment with the order number, the
                            // countdown value handed over by the adapter and the real cost, using
                            // request code 1.
                            case 2:
                                if (orderIdentityType == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle.putLong("CountDownTime", CountDownTime);
                                    bundle.putString("money", orderListBean.getData().get(position).getOrderRealCost());
                                    startActivityForResult(RechargePayActivity.class, bundle, 1);
                                }
                                break;
                            // Statuses 3 and 5 run the same code: the renter opens the take-car
                            // screen with takeOrReturn set to "takeCar".
                            case 3:
                                if (orderIdentityType == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                    bundle.putString("takeOrReturn", "takeCar");
                                    bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                    startActivityForResult(TakeAndReturnCarActivity.class, bundle, 1);
                                }
                                break;
                            case 4:
                                //orderIdentityType = 1是租客
                                if (orderIdentityType != 1) {
                                    // Status 4: a non-renter first checks the renter's name and
                                    // licence number in a dialog before the car is handed over.
                                    showDeliveryCarConfirmation(position, orderListBean.getData().get(position).getRenterUserName(), orderListBean.getData().get(position).getDriverLicenseNo());
                                }
                                break;
                            case 5:
                                if (orderIdentityType == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                    bundle.putString("takeOrReturn", "takeCar");
                                    bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                    startActivityForResult(TakeAndReturnCarActivity.class, bundle, 1);
                                }
                                break;
                            case 6:
                                //orderIdentityType = 1是租客
                                if (orderIdentityType == 1) {
                                    // Status 6: for the renter, "1" means a driving service can be
                                    // chosen, so an action sheet is offered; any other value goes
                                    // straight to the return screen with "returnCar".
                                    if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {
                                        selectDriving(getContext().getResources().getString(R.string.car_tenant_delivery_service), 6, orderListBean.getData().get(position).getOrderNo(),
                                                orderListBean.getData().get(position).getVehId());
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("vehId", String.valueOf(orderListBean.getData().get(position).getVehId()));
                                        bundle.putString("takeOrReturn", "returnCar");
                                        bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                        bundle.putInt("orderStatus", orderListBean.getData().get(position).getStatus());
                                        startActivityForResult(TakeAndReturnCarActivity.class, bundle, 1);
                                    }
                                }
                                break;
                            case 7:
                                //orderIdentityType = 1是租客
                                if (orderIdentityType != 1) {
                                    // Status 7: a non-renter confirms that the car has come back.
                                    OrderforOwnerReturnVehicle(orderListBean.getData().get(position).getOrderNo());
                                }
                                break;
                            case 10:
                                // Status 10 has no role check. When the flag is "1", the
                                // driving-service finish screen opens with unPay set to true;
                                // otherwise nothing happens.
                                if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                                    bundle.putBoolean("unPay", true);
                                    startActivity(CallDrivingServiceFinishActivity.class, bundle);
                                }
                                break;
                            // Statuses 8 and 9, and any other value, do nothing on the confirm
                            // button.
                            default:
                                break;
                        }
                        break;
                    case R.id.tv_cost_details://费用详情
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderListBean.getData().get(position).getOrderNo());
                        if (orderListBean.getData().get(position).getStatus() == 8) {
                            //状态为8 封车
                            bundle.putBoolean("freeze", true);
                        } else {
                            bundle.putBoolean("freeze", false);
                        }
                        // The renter sees tenant cost details, and every other role sees owner
                        // cost details.
                        if (orderIdentityType == 1) {
                            startActivity(TenantCostDetailsActivity.class, bundle);
                        } else {
                            startActivity(OwnerCostDetailsActivity.class, bundle);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a centred popup showing the renter's name and licence number: yes hands the car over,
     * and no only closes it. The focusable flag and the empty ColorDrawable background let a touch
     * outside close it. The window is dimmed to 0.5 while it is shown, and the dismiss listener
     * restores 1 whatever way the popup closes.
     */
    private void showPopUpWindow(OrderForOwnerBean orderForOwnerBean) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_take_user_info, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        ScreenUtils.backgroundAlpha(0.5f, getActivity());
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, getActivity());
            }
        });
        TextView name = (TextView)contentView. findViewById(R.id.name);
        // Prefixing an empty string turns each value into text before it is set.
        name.setText("" + orderForOwnerBean.getRenterUserName());
        TextView number = (TextView) contentView.findViewById(R.id.number);
        number.setText("" + orderForOwnerBean.getDriverLicenseNo());
        TextView what = (TextView) contentView.findViewById(R.id.what);
        Button yes = (Button) contentView.findViewById(R.id.yes);
        Button no = (Button) contentView.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handover request starts first, then the popup closes; the request's result
                // is reported by toast, not in the popup.
                OrderForOwnerHandover(orderForOwnerBean.getOrderNo());
                popupWindow.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and then this fragment handles its own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_to_rent:
                // The rent button sits in the not-logged-in layout and opens MainActivity.
                startActivity(MainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Empty on purpose for this screen's loading: data is fetched in onResume through reGetData.
     */
    @Override
    protected void initData() {

    }

    /**
     * Starts the list's pull-to-refresh, which runs the refresh listener set in initView and so
     * reloads page 0. Callers usually clear the adapter first.
     */
    public void reGetData() {
        mRvList.refresh();
    }

    /**
     * 更具状态获取列表
     *
     * @param page
     * @param pageSize
     * @param status   ongoing进行中 finished 已完成
     * @param flag
     */
    public void getList(int page, int pageSize, String status, final boolean flag) {
        // The user id fills two request fields alongside the token; page and page size are sent as
        // decimal strings.
        OrderListRequest orderListRequest = new OrderListRequest(ServerApi.USER_ID, ServerApi.USER_ID,
                ServerApi.TOKEN, status, String.valueOf(page), String.valueOf(pageSize));
        // Inside the callbacks, page means the method parameter, not the field. Each response is
        // therefore judged by the page it asked for, even if the field has moved on since.
        mNetManager.getData(ServerApi.Api.GET_VEHICLE_ORDERS, orderListRequest, new JsonCallback<OrderListBean>
                (OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean listBean, Call call, Response response) {
                // On the first page the not-logged-in layout is hidden and the stored rows are
                // replaced. The list is shown only when there is at least one row; a null or empty
                // result shows the empty-order layout instead.
                if (page == 0) {
                    rlNoLogin.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_no_order);
                    orderListBean = listBean;
                    if (orderListBean != null && orderListBean.getData() != null
                            && orderListBean.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setData(orderListBean.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages append to the stored rows, and the whole list is pushed to the
                    // adapter again. An empty or null page sets no-more, which stops further
                    // load-more calls and shows the end hint.
                    if (listBean != null && listBean.getData() != null && listBean.getData().size() > 0) {
                        orderListBean.getData().addAll(listBean.getData());
                        adapter.setData(orderListBean.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Ends the refresh or load-more indicator after every successful response, whether
                // or not it brought any rows.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The rollback only happens for pages after the first and only if no newer request
                // has moved the field. For example, load-more raises the field to 2 and page 2
                // fails, so the field goes back to 1 and the next load-more asks for 2 again.
                if (page > 0 && OrderRentingFragment.this.page == page) {
                    OrderRentingFragment.this.page = page - 1;
                }
                // For this code the list and empty layout are hidden and the not-logged-in layout
                // is shown with the check-network hint. Any other code only shows the message as a
                // toast; both paths stop the indicator.
                if ("-101".equals(erroCode)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    ToastUtils.showToast(activity, erroMessage);
                    mRvList.refreshComplete(10);
                }

            }

            @Override
            public void loginOutDate() {
                // Posts the work to the fragment's handler. It then clears the stored login,
                // closes the hosting activity and opens LoginActivity, in that order.
                OrderRentingFragment.this.handler.post(new Runnable() {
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
     * @param orderNo
     */
    private void OrderForOwnerHandover(String orderNo) {
        // The loading indicator goes up before the request. onSuccess and onErrors take it down,
        // while onMessage here does so only for code "1".
        showLoading();
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNER_HANDOVER, orderForOwnerHandoverRequest, new
                JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        hideLoading();
                        ToastUtils.showToast(getActivity(), "交车成功");
                        // Stale rows are cleared before the reload, so a tap during the refresh
                        // cannot hit a row whose status has just changed.
                        adapter.removeData();
                        reGetData();
                    }

                    @Override
                    public void loginOutDate() {
                        OrderRentingFragment.this.handler.post(new Runnable() {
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
                    public void onErrors(String erroCode, String erroMessage) {
                        // The base callback runs first, and then the message is shown and loading
                        // is stopped.
                        super.onErrors(erroCode, erroMessage);
                        ToastUtils.showToast(getActivity(), erroMessage);
                        hideLoading();
                    }

                    @Override
                    public void onMessage(String erroCode, String erroMessage) {
                        super.onMessage(erroCode, erroMessage);
                        // Only code "1" shows a toast here; any other code produces no toast from
                        // this override.
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(getActivity(), erroMessage);
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 车主还车
     *
     * @param orderNo
     */
    private void OrderforOwnerReturnVehicle(String orderNo) {
        showLoading();
        // Uses the same request class as the handover call, but posts it to the return-vehicle
        // endpoint.
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNERRETURN_VEHICLE, orderForOwnerHandoverRequest, new
                JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        hideLoading();
                        adapter.removeData();
                        reGetData();
                        ToastUtils.showToast(getActivity(), "还车成功");
                    }

                    @Override
                    public void loginOutDate() {
                        OrderRentingFragment.this.handler.post(new Runnable() {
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
                    public void onErrors(String erroCode, String erroMessage) {
                        super.onErrors(erroCode, erroMessage);
                        hideLoading();
                        ToastUtils.showToast(getActivity(), erroMessage);
                    }

                    @Override
                    public void onMessage(String erroCode, String erroMessage) {
                        super.onMessage(erroCode, erroMessage);
                        // Unlike the handover call, loading is stopped for every code here, and
                        // only code "1" shows a toast.
                        hideLoading();
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(getActivity(), erroMessage);
                        }
                    }
                });
    }

    /**
     * 车主接单
     *
     * @param orderNo
     */
    private void OrderForOwnerReceipt(String orderNo) {
        showLoading();
        // The order-acceptance request carries the same user id, token and order number fields as
        // the handover request.
        OrderForOwnerReceiptRequest forOwnerReceiptRequest = new OrderForOwnerReceiptRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ORDER_FOROWNER_RECEIPT, forOwnerReceiptRequest, new
                JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        hideLoading();
                        // As with the other owner actions, a successful accept clears the rows and
                        // reloads from page 0.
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
                        OrderRentingFragment.this.handler.post(new Runnable() {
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

    //选择代驾弹窗
    private void selectDriving(String title, final int status, final String orderNo, final String vehId) {
        // Item 0 depends on status: 4 gives the hand-over entry and any other status gives the
        // return entry. Item 1 is always the call-driving-service entry, and the click positions
        // below rely on that order.
        final ArrayList<String> itemList = new ArrayList<>();
        if (status == 4) {
            itemList.add("确认交车");
        } else {
            itemList.add("确认还车");
        }
        itemList.add("呼叫代驾");
        // The String array is sized to the list so toArray fills it in place.
        String[] item = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), itemList.toArray(item), null);
        dialog.title(title)
                .lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.text_gray))
                .titleTextSize_SP(12.0F)
                .itemTextColor(getResources().getColor(R.color.text_hint_color))
                .itemTextSize(15.0f)
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .layoutAnimation(null)
                .cancelText("关闭")
                .show();
        // 设置点击外部是否隐藏窗口,点击阴影区域是否隐藏
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 acts only for status 4 (owner handover request) or status 6 (return
                // screen). Both positions close the sheet with superDismiss.
                switch (position) {
                    case 0://确认交车/还车
                        if (status == 4) {
                            OrderForOwnerHandover(orderNo);
                        }
                        if (status == 6) {
                            Bundle bundle = new Bundle();
                            bundle.putString("vehId", String.valueOf(vehId));
                            bundle.putString("takeOrReturn", "returnCar");
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderStatus", status);
                            startActivityForResult(TakeAndReturnCarActivity.class, bundle, 1);
                        }
                        dialog.superDismiss();
                        break;
                    case 1://呼叫代驾
                        // The Bundle gets a driving-service type only for statuses 4 and 6; the
                        // order number and role are always added.
                        Bundle bundle = new Bundle();
                        if (status == 6) {
                            bundle.putString("designatedType", "2");//代驾类型  1送车   2 取车
                        }
                        if (status == 4) {
                            bundle.putString("designatedType", "1");//代驾类型  1送车   2 取车
                        }
                        bundle.putString("orderNo", orderNo);
                        // The role comes from the field set by the most recent row tap, not from
                        // an argument.
                        bundle.putInt("orderIdentityType", orderIdentityType);//0车主，1租客，2合租人，3 第三方授权人
                        startActivity(CallDrivingServiceActivity.class, bundle);
                        dialog.superDismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showLoading() {
        // Posted to the UI thread so it can be called from network callbacks; it needs the
        // fragment to be attached, since getActivity is used directly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(getActivity());
            }
        });
    }

    private void hideLoading() {
        // Same UI-thread posting as showLoading, so the indicator can be stopped from any
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Shows the renter's name and licence number for the owner to compare. Confirm either offers
     * the driving-service sheet with status 4, when the flag is "1", or sends the handover
     * directly. Cancel shows the licence-mismatch message. The row is looked up by position at
     * confirm time, so it must still be the same order then.
     */
    private void showDeliveryCarConfirmation(final int position, String name, String driverlicense) {
        orderDialog = new OrderDialog(getContext(), "提示", name, driverlicense, 0.3f);
        orderDialog.setCanceledOnTouchOutside(true);
        orderDialog.setCancelable(true);
        orderDialog.show();
        orderDialog.setClicklistener(new OrderDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                orderDialog.dismiss();
                if (orderListBean.getData().get(position).getIsDesignatedSelect().equals("1")) {
                    selectDriving(getContext().getResources().getString(R.string.car_owner_delivery_service), 4,
                            orderListBean.getData().get(position).getOrderNo(), orderListBean.getData().get(position).getVehId());
                } else {
                    OrderForOwnerHandover(orderListBean.getData().get(position).getOrderNo());
                }
            }

            @Override
            public void doCancel() {
                orderDialog.dismiss();
                ToastUtil.showToast(getContext(), getString(R.string.driver_license_information_is_inconsistent));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters in onStop to match the register call in onStart, so events are received only
        // while the fragment is started.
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
        // Guarded so a resume before initView has created the adapter does not fail.
        if (adapter != null) {
            adapter.removeData();
        }
        // Every resume reloads from page 0, so statuses changed on the payment, take-car or return
        // screens show up when the user comes back.
        reGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderListCancleEvent event) {


    }
}
