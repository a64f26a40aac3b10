/*
 * Shows one tab of a paged order list. It fetches orders ten per page through the host activity's
 * order interface, keeps every loaded page in one list that backs the adapter, and opens a detail,
 * evaluation or delete flow when an item is tapped or long-pressed. Loading starts in onCreateView
 * for the first tab, and otherwise from loadOrders, onReload, pull-to-refresh, pull-to-load-more
 * or an activity result; every path goes through loadData, whose callback onOrdersLoaded sets the
 * paging state. pageNo and loadingMore are shared between onLoadMore and that callback so a failed
 * page can be rolled back. The host activity must be an OrderListActivity, because loadData and
 * onOrdersLoaded cast to it.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.ResultCallback;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.o2o.activity.DataTraOrdDetailActivity;
import com.renvenix.golo3.o2o.activity.EmerOrderDetActivity;
import com.renvenix.golo3.o2o.activity.IndOrderDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetMaintActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailDiagDoorInActivity;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;
import com.renvenix.golo3.o2o.activity.OrderListActivity;
import com.renvenix.golo3.o2o.adapter.OrderListAdapter;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.ConfirmDialogListener;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.KJRefreshListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * 订单列表显示界面
 *
 */
public class OrderListFragment extends ViewPagerFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ViewPagerFragment.OnPageReloadListener,
        OrderListAdapter.OnAdapterItemActionListener, KJRefreshListener {
    /**
     * Image loader handed to the adapter; it is created in createListView, paused and resumed with
     * the fragment, and stopped and set to null in onDestroy.
     */
    private FinalBitmap bitmapLoader;

    private final String pageName = "OrderListFragment";

    /**
     * Order category read from the "pager_index" argument, 0 when there are no arguments; it is
     * sent to the server as the list filter and selects tap, long-press and detail behaviour.
     */
    private int orderType = 0;

    private View rootView;
    KJListView listView = null;
    OrderListAdapter adapter = null;

    /**
     * Holds the orders of every page loaded so far; the same list instance is passed to
     * adapter.setData, and onDestroy sets it to null, which the delete callback checks for.
     */
    ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
    /**
     * One-based page number sent with each request; onLoadMore increments it before loading,
     * onRefresh and onActivityResult reset it to 1, and a failed load-more decrements it.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is pending; it tells onOrdersLoaded to append instead of
     * replacing, and to undo the page increment on failure.
     */
    private boolean loadingMore = false;
    ConfirmDialog2 confirmDialog;
    private OrderInterfaces orderApi;
    /**
     * Set while a delete request is pending so showDeleteConfirm refuses a second delete; the
     * delete callback clears it before anything else.
     */
    boolean deleting = false;
    private final int REQUEST_CODE_DETAIL = 99;
    /**
     * REQUEST_CODE_REFRESH + 1 is 99, the same value as REQUEST_CODE_DETAIL, so screens started
     * from openOrderDetail return through the reload branch of onActivityResult.
     */
    private final int REQUEST_CODE_REFRESH = 98;
    private OrderLogic orderLogic = null;
    /**
     * Tab position from the "BUNDLE_INDEX_KEY" argument; only tab 0 loads in onCreateView, and
     * updateTabBadge uses it to pick which count to clear.
     */
    int tabIndex = 0;
    /**
     * Taken from the host intent's "orderListType" extra, -1 when absent; it is passed to the list
     * request and selects the count group in updateTabBadge.
     */
    int orderListType = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both arguments are read in onAttach, so they are already set when onCreateView decides
        // whether to load.
        orderType = getArguments() != null ? getArguments().getInt(
                "pager_index") : 0;
        tabIndex = getArguments() != null ? getArguments().getInt(
                "BUNDLE_INDEX_KEY") : 0;

        // Reuses the OrderLogic registered with the locator when one exists, otherwise builds one
        // for this activity.
        orderLogic = ServiceLocator.getService(OrderLogic.class);
        if (orderLogic == null) {
            orderLogic = new OrderLogic(getActivity());
        }
        // orderListener is set only when key 12 has no listener yet, so an existing listener under
        // that key is kept; onDestroy removes orderListener.
        if (!orderLogic.hasListener(12)) {
            orderLogic.setListener(12, orderListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        orderListType = getActivity().getIntent().getIntExtra("orderListType",
                -1);
        rootView = createListView(container);
        // Only the first tab loads as soon as its view exists; other tabs wait for loadOrders,
        // onReload or a refresh gesture.
        if (tabIndex == 0) {
            loadData();
        }

        return rootView;
    }

    /**
     * Inflates the list layout into the given container, sets the pull-to-refresh labels and time
     * stamp, and registers this fragment as refresh, item-click, long-click and adapter-action
     * listener.
     */
    private View createListView(ViewGroup rootView) {
        View view = loadView(R.layout.business_order_listview, rootView,
                getActivity());
        setOnPageReloadListener(this);
        listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
        listView.setNormalText(getString(R.string.pull_normal_title));
        listView.setReady(getString(R.string.pull_ready_title));
        listView.setRefreshingText(getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnRefreshListener(this);
        bitmapLoader = new FinalBitmap(getActivity());
        adapter = new OrderListAdapter(getActivity(), orderType, bitmapLoader);
        adapter.setOnItemActionListener(this);
        listView.setAdapter(adapter);
        // Pull-to-load stays off until onOrdersLoaded receives a full page of ten orders.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // Rows without a view-holder tag are ignored, so only rows built by OrderListAdapter open
        // anything.
        if (itemView == null) {
            return;
        }
        if (itemView.getTag() == null) {
            return;
        }

        OrderListAdapter.OrderViewHolder holder = (OrderListAdapter.OrderViewHolder) itemView
                .getTag();
        if (holder != null) {
            Intent intent = null;
            // Each branch that reaches the extras below overwrites this default.
            int goodsType = 1;
            OrderBean order = holder.order;
            BaseActivity activity = (BaseActivity) getActivity();
            // Routes by goods type. For orderType 1 with goods types 1, 4 or 11 it asks orderLogic
            // for the details and returns, leaving the rest to orderListener; otherwise it builds
            // an intent for the matching detail screen. For example, goods type 3 opens
            // OrderDetailActivity with goodsType "2".
            switch (order.getGoods().getGoodsType()) {
                case 1:
                    if (orderType == 1) {
                        // 显示详细信息Loading
                        LoadingDialog.showLoadingDialog(getActivity(), R.string.string_loading);
                        orderLogic.loadOrderDetail(order.getOrderId(), null, null);
                        return;
                    } else {
                        intent = new Intent();
                        // For types 1 and 11 the detail screen is chosen by class name from
                        // AppConfig rather than by a class literal.
                        intent.setClassName(AppConfig.PACKAGE_NAME,
                                AppConfig.getOrderDetailClassName());
                        goodsType = 1;
                    }

                    break;
                case 4:
                    // Type 4 builds its intent before the orderType check, so for orderType 1 that
                    // intent is dropped when the detail load returns early.
                    intent = new Intent(getActivity(),
                            DataTraOrdDetailActivity.class);
                    goodsType = 4;
                    if (orderType == 1) {
                        // 显示详细信息Loading
                        LoadingDialog.showLoadingDialog(getActivity(), R.string.string_loading);
                        orderLogic.loadOrderDetail(order.getOrderId(), null, null);
                        return;
                    }
                    break;
                case 2:
                case 3:
                    intent = new Intent(getActivity(),
                            OrderDetailActivity.class);
                    goodsType = 2;
                    break;
                case 6:
                    intent = new Intent(getActivity(),
                            EmerOrderDetActivity.class);
                    goodsType = 6;
                    break;
                case 7:
                    intent = new Intent(getActivity(),
                            OrderDetMaintActivity.class);
                    goodsType = 7;
                    break;
                case 5:
                    intent = new Intent(getActivity(),
                            OrderDetailDiagDoorInActivity.class);
                    goodsType = 5;
                    break;
                case 11:
                    // 车险订单
                    if (orderType == 1) {
                        // 显示详细信息Loading
                        LoadingDialog.showLoadingDialog(getActivity(), R.string.string_loading);
                        orderLogic.loadOrderDetail(order.getOrderId(), null, null);
                        return;
                    } else {
                        intent = new Intent();
                        intent.setClassName(AppConfig.PACKAGE_NAME,
                                AppConfig.getOrderDetailClassName());
                        goodsType = 11;
                        // 车险订单传递标志
                        intent.putExtra("isInsurance", true);
                    }
                    break;
                // Unknown goods types return here, so intent is non-null after the switch.
                default:
                    Toast.makeText(getActivity(), "未知的商品类型",
                            Toast.LENGTH_SHORT).show();
                    return;
            }

            // The null-id check covers only the branches that reach this point; the early detail
            // loads above pass the id as it is.
            String orderId = order.getOrderId();
            if (orderId == null) {
                Toast.makeText(getActivity(),
                        getString(R.string.busi_order_create_id_null),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // For orderType 3 the detail screen gets "isEvaluate" set to "yes".
            if (orderType == 3) {
                intent.putExtra("isEvaluate", "yes");
            }

            // goodsType is sent as a string, while orderType and intentType are sent as ints.
            intent.putExtra("goodsType", String.valueOf(goodsType));
            intent.putExtra("orderType", orderType);
            intent.putExtra("intentType", 4);
            intent.putExtra("orderId", orderId);

            // Opened through the host BaseActivity's showActivity, not through
            // startActivityForResult.
            activity.showActivity(activity, intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                   int position, long id) {
        // Long press offers delete only for orderType 1 or 2; the method always returns true, so
        // the long press is consumed in every case.
        if (orderType == 1
                || orderType == 2) {
            OrderListAdapter.OrderViewHolder holder = (OrderListAdapter.OrderViewHolder) itemView
                    .getTag();
            if (holder == null) {
                return true;
            }
            OrderBean orderBean = holder.order;
            showDeleteConfirm(orderBean);
        }
        return true;
    }

    /**
     * While a delete is pending it only shows a toast; otherwise it builds a new two-button dialog
     * whose confirm calls deleteOrder and whose cancel does nothing.
     */
    private void showDeleteConfirm(final OrderBean orderBean) {
        if (deleting) {
            Toast.makeText(getActivity(), R.string.order_delete_nowing,
                    Toast.LENGTH_LONG).show();
            return;
        } else {
            confirmDialog = null;
            confirmDialog = new ConfirmDialog2(getActivity(), null,
                    getString(R.string.order_delete_fix),
                    getString(R.string.vehicle_no),
                    getString(R.string.amount_ok));

            confirmDialog.setConfirmListener(new ConfirmDialogListener() {

                @Override
                public void onSubmit() {
                    deleteOrder(orderBean);
                }

                @Override
                public void onCancel() {
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Shows a loading dialog and sets deleting before the request. orderApi is not fetched here,
     * so it must already have been set by a call to loadData.
     */
    private void deleteOrder(final OrderBean orderBean) {
        LoadingDialog.showLoadingDialog(getActivity(),
                getString(R.string.delete_opr_str));
        deleting = true;

        orderApi.deleteOrder(orderBean.getOrderId(),
                new ResultCallback() {
                    @Override
                    public void onCompleted(int rspCode, Object t, String msg) {
                        deleting = false;
                        // When the fragment is detached or destroyed the callback stops here;
                        // onDestroy dismisses a loading dialog that is still showing.
                        if (!isAdded() || orders == null) {
                            return;
                        }
                        // On success, removes the first order with the same id and disables
                        // load-more when fewer than ten remain; for example, deleting one of 10
                        // loaded orders leaves 9 and turns pull-to-load off.
                        if (rspCode == 0) {
                            for (int i = 0; i < orders.size(); i++) {
                                OrderBean order = orders.get(i);
                                if (order.getOrderId().equals(
                                        orderBean.getOrderId())) {
                                    // break follows the removal, so the index loop never runs on
                                    // over the shifted list.
                                    orders.remove(order);
                                    if (orders.size() < 10) {
                                        listView.setPullLoadEnable(false);
                                    }
                                    adapter.setData(orders);
                                    adapter.refresh();
                                    break;
                                }
                            }

                            Toast.makeText(getActivity(),
                                    R.string.order_delete_success, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(getActivity(),
                                    R.string.order_delete_failed,
                                    Toast.LENGTH_LONG).show();
                        }
                        // Reached on both the success and the failure path, so the loading dialog
                        // closes either way.
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });
    }

    /**
     * Registered with orderLogic in onAttach and removed in onDestroy; it receives the results of
     * the loadOrderDetail calls made from taps.
     */
    MessageListener orderListener = new OrderLogicListener(this);

    @Override
    public void onRefresh() {
        // Empties the visible list first, so the old rows are gone while page 1 reloads.
        if (adapter != null && orders != null && !orders.isEmpty()) {
            orders.clear();
            adapter.setData(orders);
            adapter.refresh();
        }
        pageNo = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The page is incremented before the request; onOrdersLoaded decrements it again if the
        // request fails.
        pageNo++;
        loadData();
    }

    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /** Loads the list of the tab that became visible. */
    public void loadOrders() {
        loadData();
    }

    public void loadData() {
        // Shows the progress view only while attached, then fetches the order interface from the
        // host OrderListActivity the first time.
        if (isAdded()) {
            setLoadingProgress(true,
                    getString(R.string.string_loading));
        }
        if (orderApi == null) {
            orderApi = ((OrderListActivity) getActivity()).getOrderInterfaces();
        }
        // Requests page pageNo with a page size of 10, filtered by orderType and orderListType;
        // the result is cast to an order list without a check and passed to onOrdersLoaded.
        orderApi.getOrderList(String.valueOf(pageNo), String.valueOf(10), String.valueOf(orderType), orderListType,
                new ResultCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onCompleted(int rspCode, Object t, String msg) {
                        onOrdersLoaded(rspCode, (ArrayList<OrderBean>) t);
                    }
                }
                );
    }

    private void onOrdersLoaded(int rspCode, final ArrayList<OrderBean> dataList) {
        // Results arriving after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        // On failure during load-more the page number is rolled back; for example, a failed page 2
        // sets pageNo back to 1 and clears loadingMore before the failure view is shown.
        if (rspCode != 0) {
            if (loadingMore) {
                pageNo--;
                loadingMore = false;
            }
            showLoadFail(getString(R.string.busi_order_detail_get_data_err));
        } else if (dataList == null || dataList.size() < 1) {
            // An empty page while orders are already shown means the end of the list: load-more is
            // turned off, a toast is shown, and the list is left unchanged.
            if (orders.size() > 0) {
                listView.setPullLoadEnable(false);
                Toast.makeText(getActivity(), R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // With nothing loaded at all, the adapter is cleared, the no-data view is shown,
            // refresh stays on, and the tab count is cleared.
            adapter.setData((ArrayList<OrderBean>) null);
            adapter.refresh();
            showNodataView(false, getString(R.string.load_data_null_order),
                    getString(R.string.cargroup_infomation_click_refresh));
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);
            updateTabBadge();
        } else {
            // A page shorter than 10 marks the end; for example, 7 rows turns pull-to-load off,
            // while exactly 10 keeps it on.
            if (dataList != null && dataList.size() < 10) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            if (orders != null) {
                // Load-more appends the page; any other load replaces the list with it.
                if (loadingMore) {
                    orders.addAll(dataList);
                }
                else {
                    orders.clear();
                    orders.addAll(dataList);
                }
            }

            adapter.setData(orders);
            adapter.refresh();
            OrderListActivity activity = (OrderListActivity) getActivity();
            // After a successful load, this orderType's key is removed from the host activity's
            // orderCache.
            if (activity.orderCache != null && activity.orderCache.contains(String.valueOf(orderType))) {
                activity.orderCache.remove(String.valueOf(orderType));
            }
            loadingMore = false;
        }
    }

    // 根据列表类型和标签页通知订单计数服务
    final void updateTabBadge() {
        // Called only when a load returns no orders and none are shown. orderListType 1 has two
        // tabs and 2 has three; other list types or tabs clear nothing. For example, orderListType
        // 2 with tabIndex 1 clears the shop second-tab count.
        switch (orderListType) {
            case 1:
                if (tabIndex == 0) {
                    ServiceLocator.getService(OrderCountService.class).clearUserFirstTabCount();
                } else if (tabIndex == 1) {
                    ServiceLocator.getService(OrderCountService.class).clearUserSecondTabCount();
                }
                break;
            case 2:
                switch (tabIndex) {
                    case 0:
                        ServiceLocator.getService(OrderCountService.class).clearShopFirstTabCount();
                        break;
                    case 1:
                        ServiceLocator.getService(OrderCountService.class).clearShopSecondTabCount();
                        break;
                    case 2:
                        ServiceLocator.getService(OrderCountService.class).clearShopThirdTabCount();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdapterItemAction(OrderBean order, int position) {
        // Actions from inside an adapter row go straight to openOrderDetail.
        openOrderDetail(order);
    }

    /**
     * 打开订单详细界面
     */
    private void openOrderDetail(OrderBean order) {
        // Missing goods, or goods with status "2", end with a toast. For orderType 1, goods types
        // 1 to 6 and 11 request details through orderLogic, while any other type returns without
        // doing anything. Only orderType 3 goes on past this block; every other orderType does
        // nothing.
        Goods goods = order.getGoods();
        String goodsStatus = goods != null ? goods.getStatus() : null;
        if (goods == null || (goodsStatus != null && goodsStatus.equals("2"))) {
            Toast.makeText(getActivity(),
                    this.getString(R.string.busi_order_status_end),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String orderId = order.getOrderId();
        if (orderId == null) {
            Toast.makeText(getActivity(),
                    this.getString(R.string.busi_order_create_id_null),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (orderType == 1) {
            switch (order.getGoods().getGoodsType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                case 5:
                case 11:
                case 3:
                    LoadingDialog.showLoadingDialog(getActivity(),
                            R.string.string_loading);
                    orderLogic.loadOrderDetail(orderId, null, null);
                    return;
            }
            return;
        }

        if (orderType == 3) {
            // Count is parsed only when NetworkUtils.isNumeric accepts it, otherwise amount stays
            // 0 and the single-item path below is used; for example, count "3" gives amount 3 and
            // "isEvaluate" becomes "yes3".
            int amount = 0;
            String count = goods.getCount();
            if (NetworkUtils.isNumeric(count)) {
                amount = Integer.parseInt(goods.getCount());
            }
            if (amount > 1) {
                Intent intent = null;
                switch (order.getGoods().getGoodsType()) {
                    case 1:
                        intent = new Intent(getActivity(),
                                IndOrderDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getActivity(),
                                OrderDetailActivity.class);
                        break;
                    default:
                        intent = new Intent(getActivity(),
                                OrderDetailActivity.class);
                        break;
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("isEvaluate", "yes" + amount);
                // getSource() must not be null here; the value "top" gives "1", and anything else
                // gives "0".
                String isGoloGoods = order.getSource().equals("top") ? "1" : "0";
                intent.putExtra("intentType", 3);
                intent.putExtra("isGoloGoods", isGoloGoods);
                // Request code 99 brings the result back to the reload branch of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_REFRESH + 1);
                return;
            }

            Intent intent = null;
            switch (order.getGoods().getGoodsType()) {
                case 1:
                    intent = new Intent(getActivity(),
                            IndOrderDetailActivity.class);
                    intent.putExtra("isEvaluate", "yes");
                    intent.putExtra("goodsType",
                            String.valueOf(order.getGoods().getGoodsType()));
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("intentType", 4);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH + 1);
                    break;
                case 2:
                    intent = new Intent(getActivity(),
                            OrderDetailActivity.class);
                    intent.putExtra("isEvaluate", "yes");
                    intent.putExtra("goodsType",
                            String.valueOf(order.getGoods().getGoodsType()));
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("intentType", 4);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH + 1);
                    break;
                default:
                    // Goods types other than 1 and 2 open the evaluation screen with a record bean
                    // filled from the goods' name, shop, address, publisher id, goods id and goods
                    // type.
                    intent = new Intent(getActivity(),
                            OrderEvaluateActivity.class);
                    OrderServerRecordBean obean = new OrderServerRecordBean();
                    obean.setItem_name(goods.getName());
                    obean.setId(orderId);
                    obean.setShop_name(goods.getPub_name());
                    obean.setShop_addr(goods.getAddress());
                    obean.setPub_id(goods.getPub_id());
                    obean.setGoods_id(goods.getId());
                    obean.setGoodsType(goods.getGoodsType());
                    intent.putExtra("order_bean", obean);
                    intent.putExtra("order_id", order.getOrderId());
                    startActivityForResult(intent, REQUEST_CODE_REFRESH + 1);
                    break;
            }
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reset to page 1 and reload, whatever resultCode and data are.
        if (requestCode == REQUEST_CODE_REFRESH || requestCode == REQUEST_CODE_DETAIL) {
            if (adapter != null && orders != null && !orders.isEmpty()) {
                orders.clear();
                adapter.setData(orders);
                adapter.refresh();
            }
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page start for statistics and resumes the image loader when it exists.
        StatService.onPageStart(getActivity(), OrderListFragment.class.getName());
        LogUtils.log("tag", "zzppxx onResume=" + orderType, null);
        if (bitmapLoader != null) {
            bitmapLoader.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the page end for statistics and pauses the image loader.
        StatService.onPageEnd(getActivity(), OrderListFragment.class.getName());
        if (bitmapLoader != null) {
            bitmapLoader.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the image loader and drops it, so the resume and pause hooks skip it after this
        // point.
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.stopTasks(true);
            bitmapLoader = null;
        }
        if (orders != null) {
            orders.clear();
        }
        // Removing the listener stops orderLogic from calling back into this fragment, and setting
        // orders to null makes a pending delete callback return early.
        if (orderLogic != null) {
            orderLogic.removeListener(orderListener);
        }
        orders = null;
        // Closes a loading dialog that is still showing, such as one from an unfinished delete or
        // detail load.
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
            LoadingDialog.dialog.dismiss();
        }
        super.onDestroy();
    }

}
