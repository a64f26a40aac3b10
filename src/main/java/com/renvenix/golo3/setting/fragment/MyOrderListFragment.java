/*
 * Shows one tab of a view-pager order list: a paged, pull-to-refresh list of orders for one order
 * type, filtered by a status set. When the view is built, the fragment reads its arguments, builds
 * the status filter and subscribes to MyOrderLogic (events 1 and 2) and OrderLogic (event 12).
 * Orders come from the logic's per-type cache or, when that is empty, from a page-1 request whose
 * reply arrives as event 1 and is shown or turned into an empty view. Taps route by goods type to
 * detail, evaluate or upload screens, or first fetch order details, whose event 12 reply opens a
 * pay screen. Any screen started for a result makes the list reload on return.
 */
package com.renvenix.golo3.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.mine.logic.MyOrderLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.map.activity.EmergencyOrderDetailActivity;
import com.renvenix.golo3.map.activity.EmergencyOrderPayActivity;
import com.renvenix.golo3.map.activity.EmergencyWaitActivity;
import com.renvenix.golo3.o2o.activity.DataTraOrdDetailActivity;
import com.renvenix.golo3.o2o.activity.IndOrderDetailActivity;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailHbRechargeActivity;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;
import com.renvenix.golo3.o2o.activity.OrderPayActivity;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.setting.adapter.MyOrderListAdapter;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.ucars.UcarsUploadPhotosActivity;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的订单列表Fragment
 * 
 */
public class MyOrderListFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		MyOrderListAdapter.OnOrderClickListener,
		MessageListener, OnRefreshListener {

	private KJListView orderListView;
	private MyOrderListAdapter orderAdapter;
	/** 当前正在使用的Order操作的监听者。 */
	MyOrderLogic mineOrderLogic;
	/**
	 * Taken from ServiceLocator, or built here when none is registered; its event 12 reply carries
	 * the details used to open a pay screen.
	 */
	private OrderLogic orderLogic;
	private Context context;
	/**
	 * Set only in setUserVisibleHint; gates loading in initData and all drawing in
	 * showOrdersOrError, so a hidden tab keeps its cache but shows nothing.
	 */
	private boolean userVisible;// fragment是否可见状态
	/**
	 * Sent with every page request: the bracketed status list when orderListType is 77, otherwise
	 * that single type as text.
	 */
	private String statusFilter;
	/**
	 * One-based page number: reset to 1 by onRefresh and raised by onLoadMore; showOrdersOrError
	 * updates tab counts only while it is 1.
	 */
	private int pageIndex = 1;
	private final int evaluateRequestCode = 99;// 去评论
	private final int payRequestCode = 98;// 去支付
	private final int uploadRequestCode = 97;// 上传图片
	/**
	 * Rebuilt on every long press, so no dialog state carries between orders.
	 */
	ConfirmDialog2 cancelDialog;
	/**
	 * True from the user's OK in the cancel dialog until the event 2 reply; while true a long
	 * press only shows a toast.
	 */
	boolean cancelInProgress = false;
	/**
	 * 列表的类型
	 */
	private int orderListType = 77;
	/**
	 * Read from the arguments, default 1; picks the cache slot in MyOrderLogic and the click
	 * route: 1 fetches details for payment, 3 opens evaluation, 7 opens photo upload.
	 */
	private int orderType;
	/**
	 * 对于当前列表是否显示上拉加载更多footer：最后一次获取的订单数不为0且为10的整数倍时显示，否则隐藏。
	 * */
	private boolean hasMoreData = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container, nothing is initialised, so no listeners are registered for this
		// instance.
		if (container == null) {
			return null;
		}
		View view = loadView(
				R.layout.business_order_listview, container, context);
		// The list view must exist before initData, because initData may call showOrders, which
		// sets its adapter.
		initViews(view);
		initData();
		return view;
	}

	private void initViews(View view) {
		orderListView = (KJListView) view.findViewById(R.id.friends_kj_listview);
		orderListView.setOnRefreshListener(this);
		orderListView.setOnItemLongClickListener(this);
		orderListView.setOnItemClickListener(this);
		// The header's refresh time is set once, when the view is built, in the given pattern.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		orderListView.setRefreshTime(format.format(new Date()));
	}

	private void initData() {
		if (bundle != null && bundle.containsKey("orderListType")) {
			orderListType = bundle.getInt("orderListType");
		}
		// Falls back to 1 both when there is no bundle and when the key is missing.
		orderType = bundle != null ? bundle.getInt("orderType", 1) : 1;
		// Example: orderListType 2 gives statusFilter "2"; 77 gives the bracketed list of ten
		// statuses.
		if (orderListType == 77) {
			statusFilter = "[1,2,3,4,6,11,12,13,21,22]";
		} else {
			statusFilter = "" + orderListType;
		}
		// The logic is looked up and its cache cleared only on first init; a rebuilt view keeps
		// the same instance and its cached orders.
		if (mineOrderLogic == null) {
			mineOrderLogic = ServiceLocator
					.getInstance(MyOrderLogic.class);
			mineOrderLogic.clearOrders(orderType);
		}
		// Subscribes to event 1 (list reply) and event 2 (cancel reply), both handled in
		// onMessageReceive.
		mineOrderLogic.addListener(this, new int[]{1, 2});

		orderLogic = ServiceLocator.getInstance(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(getActivity());
		}
		// Registers for event 12 only when no listener is attached for it yet.
		if (!orderLogic.hasListener(12)) {
			orderLogic.setListener(12, this);
		}

		// When hidden, loading waits until setUserVisibleHint(true) calls refreshOrders.
		if (userVisible) {// 可见时才显示列表数据
			loadLocalOrders();// 使用Logic的缓存当前状态订单数据列表显示；若没有则进行联网获取数据并显示
		}
	}

	/**
	 * 使用Logic的缓存当前状态订单数据列表显示；若没有则进行联网获取数据并显示
	 */
	final void loadLocalOrders() {
		List<OrderBean> list = mineOrderLogic.getOrders(orderType);
		if (list != null && !list.isEmpty()) {
			showOrders(list);
		} else {
			// getString needs the fragment to be attached, so the loading view is skipped
			// otherwise, while the request still goes out.
			if (isAdded()) {
				setLoadingProVisible(true, getString(R.string.string_loading));
			}
			onRefresh();// 联网获取数据并显示
		}
	}

	/**
	 * 显示订单
	 * 
	 * @param list
	 */
	private void showOrders(List<OrderBean> list) {
		if (orderAdapter == null) {
			orderAdapter = new MyOrderListAdapter(context,
					list, orderType, orderListType);
			orderAdapter.setOnOrderClickListener(this);
			orderListView.setAdapter(orderAdapter);
			orderListView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(
					orderAdapter.getImageLoader(), true, true));
		} else {
			orderAdapter.setData(list);
		}
		// Assumes pages of ten: 20 orders enable pull-to-load, while 15 or 0 disable it and clear
		// hasMoreData.
		if (list != null && !list.isEmpty() && list.size() % 10 == 0) {
			orderListView.setPullLoadEnable(true);// 可上拉刷新
			hasMoreData = true;
		} else {
			orderListView.setPullLoadEnable(false);// 不可上拉刷新
			hasMoreData = false;
		}
	}

	/**
	 * 刷新订单内容
	 */
	private void refreshOrders() {
		if (isAdded()) {
			if (orderAdapter != null) {
				if (!orderAdapter.isEmpty()) {
					orderAdapter.destroy();
					orderAdapter = null;
				}
			}
			mineOrderLogic.clearOrders(orderType);// 刷新前先清除数据
			loadLocalOrders();// 使用Logic的缓存（已刷新）当前状态订单数据列表显示；若没有则进行联网获取数据并显示
		}
	}

	/**
	 * 当前列表为空时按列表类型和订单类型更新对应的订单数目
	 * </br>主要是修改当前Tab红色数字显示变化
	 */
	private void dispatchOrderAction() {
		if (userVisible) {
			switch (orderListType) {
			case 1:
				switch (orderType) {
				case 1:
					ServiceLocator.getInstance(
							OrderCountService.class).updateUnpaidBuyCount();
					break;
				case 3:
					ServiceLocator.getInstance(
							OrderCountService.class).updateUnpaidCommentCount();
					break;
				}
				break;
			case 2:
				switch (orderType) {
				case 1:
					ServiceLocator.getInstance(
							OrderCountService.class).updateUnusedBuyCount();
					break;
				case 2:
					ServiceLocator.getInstance(
							OrderCountService.class).updateUnusedBusinessCount();
					break;
				case 3:
					ServiceLocator.getInstance(
							OrderCountService.class).updateUnusedCommentCount();
					break;
				}
				break;
			case 12:
				switch (orderType) {
				case 1:
					ServiceLocator.getInstance(
							OrderCountService.class).updateStatus12BuyCount();
					break;
				case 7:
					ServiceLocator.getInstance(
							OrderCountService.class).updateStatus12CarCount();
					break;
				}
				break;
			case 77:
				switch (orderType) {
				case 1:
					ServiceLocator.getInstance(
							OrderCountService.class).updateAllBuyCount();
					break;
				case 2:
					ServiceLocator.getInstance(
							OrderCountService.class).updateAllBusinessCount();

					break;
				case 7:
					ServiceLocator.getInstance(OrderCountService.class)
							.updateAllCarCount();
					break;
				case 3:
					ServiceLocator.getInstance(
							OrderCountService.class).updateAllCommentCount();
					break;
				}
				break;
			}
		}
	}

	/**
	 * 当前Fragment对应的Tab状态是否在用户可见状态改变时触发
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		if (isVisibleToUser) {// 可见
			refreshOrders();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view != null && view.getTag() != null) {
			OrderBean bean = (OrderBean) parent.getAdapter().getItem(position);
			if (bean != null) {
				Intent yintent = null;
				// Default 2 is what goods type 2 passes on as its "goodsType" extra.
				int goodsType = 2;
				BaseActivity baseActivity = (BaseActivity) getActivity();
				switch (bean.getGoods().getGoodsType()) {
				case 1:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else {
						yintent = new Intent();
						yintent.setClassName(AppConfig.packageName,
								AppConfig.getDetailClassName());
						goodsType = 1;
					}
					break;
				case 2:
					yintent = new Intent(getActivity(),
							OrderDetailActivity.class);
					break;
				case 4:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else {
						yintent = new Intent(getActivity(),
								DataTraOrdDetailActivity.class);
						goodsType = 4;
					}
					break;
				// Goods type 6 starts its screen here and returns, skipping the shared extras;
				// only the order's id is passed.
				case 6:

					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else if (orderType == 2) {
						Intent intent = new Intent(getActivity(),
								EmergencyWaitActivity.class);
						intent.putExtra("id", bean.getId());
						baseActivity.showActivity(baseActivity, intent);
					} else {
						Intent intent = new Intent(getActivity(),
								EmergencyOrderDetailActivity.class);
						intent.putExtra("id", bean.getId());
						intent.putExtra("status", getActivity().getResources()
								.getString(R.string.busi_order_pay_done));
						baseActivity.showActivity(baseActivity, intent);
					}

					return;
				case 11:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else {
						yintent = new Intent();
						yintent.setClassName(AppConfig.packageName,
								AppConfig.getDetailClassName());
						goodsType = 11;
						yintent.putExtra("isInsurance", true);
					}
					break;
				case 12:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else if (orderType == 7) {
						Intent yitent = new Intent(getActivity(),UcarsUploadPhotosActivity.class);
						yitent.putExtra("orderId", bean.getOrderId());
						startActivityForResult(yitent, uploadRequestCode);
						return;
					} else {
						yintent = new Intent();
						yintent.setClassName(AppConfig.packageName,
								AppConfig.getDetailClassName());
						goodsType = 12;
					}
					break;
				case 13:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else {
						yintent = new Intent();
						yintent.setClassName(AppConfig.packageName,
								AppConfig.getDetailClassName());
						goodsType = 13;
					}
					break;
				case 21:
					if (orderType == 1) {
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						orderLogic.getOrderDetail(
								bean.getOrderId(), null, null);
						return;
					} else {
						yintent = new Intent(context,
								OrderDetailHbRechargeActivity.class);
						goodsType = 21;
					}
					break;
				// Goods type 22 has no screen; the tap is ignored.
				case 22:
				    return;
				default:
					Toast.makeText(getActivity(),
							getString(R.string.busi_no_type), 0).show();
					return;
				}
				// Shared tail for the cases that break out of the switch. Example: goods type 11
				// with orderType 2 sends goodsType "11", orderType 2, intentType 4, the order id
				// and isInsurance true.
				String orderId = bean.getOrderId();
				if (orderId == null) {
					Toast.makeText(getActivity(),
							getString(R.string.busi_order_create_id_null), 1)
							.show();
				} else {
					if (orderType == 3) {
						yintent.putExtra("isEvaluate", "yes");
					}
					yintent.putExtra("goodsType", String.valueOf(goodsType));
					yintent.putExtra("orderType", orderType);
					yintent.putExtra("intentType", 4);
					yintent.putExtra("orderId", orderId);
					baseActivity.showActivity(baseActivity, yintent);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (orderType == 1) {
			OrderBean bean = (OrderBean) parent.getAdapter().getItem(position);
			if (bean != null) {
				showCancelDialog(bean);
			}
		}
		return true;
	}

	@Override
	public void onOrderClick(OrderBean bean, int position) {
		openOrder(bean);
	}

	private void showCancelDialog(final OrderBean bean) {
		if (cancelInProgress) {
			Toast.makeText(getActivity(), R.string.order_cancel_nowing,
					Toast.LENGTH_LONG).show();
		} else {
			cancelDialog = null;
			cancelDialog = new ConfirmDialog2(getActivity(), null,
					getString(R.string.order_cancel_fix),
					getString(R.string.vehicle_no),
					getString(R.string.amount_ok));
			cancelDialog.setListener(new ConfirmDialog2.OnCarObjDelDialogListener() {
				@Override
				public void onOK() {
					// The flag is set before the request, and the event 2 handler clears it
					// whatever the outcome.
					cancelInProgress = true;
					mineOrderLogic.cancelOrder(
							bean.getOrderId(), bean.getGoods().getGoodsType());
				}

				@Override
				public void onCancel() {
				}
			});
			cancelDialog.show();
		}
	}

	/**
	 * 打开一个订单
	 * 
	 * @param bean
	 */
	private void openOrder(OrderBean bean) {
		Goods goods = bean.getGoods();
		String status = goods != null ? goods.getStatus() : null;
		if (goods == null || (status != null && status.equals("2"))) {
			Toast.makeText(getActivity(),
					getString(R.string.busi_order_status_end), 0).show();
			return;
		}
		String orderId = bean.getOrderId();
		if (orderId == null) {
			Toast.makeText(getActivity(),
					getString(R.string.busi_order_create_id_null), 0).show();
		} else if (orderType == 1) {
			switch (bean.getGoods().getGoodsType()) {
			case 1:
			case 2:
			case 4:
			case 6:
			case 11:
			case 12:
			case 13:
			case 21:
				LoadingDialog.showDialog(getActivity(),
						R.string.string_loading);
				orderLogic.getOrderDetail(orderId, null, null);
				break;
			default:
			}
		} else if (orderType == 7) {
			Intent yitent = new Intent(getActivity(),UcarsUploadPhotosActivity.class);
			yitent.putExtra("orderId", orderId);
			startActivityForResult(yitent, uploadRequestCode);
		} else if (orderType == 3) {
			Intent yitent;
			int count = 0;
			// A count that is not numeric stays 0. Example: "3" gives count 3 and isEvaluate
			// "yes3"; "abc" gives 0 and takes the single-item branch.
			if (CommonUtils.isNumeric(goods.getCount())) {
				count = Integer.parseInt(goods.getCount());
			}
			if (count > 1) {
				switch (bean.getGoods().getGoodsType()) {
				case 1:
				case 11:
					yitent = new Intent(getActivity(),
							IndOrderDetailActivity.class);
					break;
				case 2:
					yitent = new Intent(getActivity(),
							OrderDetailActivity.class);
					break;
				default:
					yitent = new Intent(getActivity(),
							OrderDetailActivity.class);
				}
				yitent.putExtra("orderId", orderId);
				yitent.putExtra("isEvaluate", "yes" + count);
				String type = bean.getType();
				String isGoloGoods = "0";// 0不是 1是
				// isGoloGoods becomes "1" only when the order's type is "top".
				if (type.equals("top")) {
					isGoloGoods = "1";
				}
				yitent.putExtra("intentType", 3);
				yitent.putExtra("isGoloGoods", isGoloGoods);
				startActivityForResult(yitent, evaluateRequestCode);

			} else {
				switch (bean.getGoods().getGoodsType()) {
				case 1:
				case 11:
					yitent = new Intent(getActivity(),
							IndOrderDetailActivity.class);
					yitent.putExtra("isEvaluate", "yes");
					yitent.putExtra("goodsType",
							String.valueOf(bean.getGoods().getGoodsType()));
					yitent.putExtra("orderType", orderType);
					yitent.putExtra("intentType", 4);
					yitent.putExtra("orderId", orderId);
					startActivityForResult(yitent, evaluateRequestCode);
					break;
				case 2:
					yitent = new Intent(getActivity(),
							OrderDetailActivity.class);
					yitent.putExtra("isEvaluate", "yes");
					yitent.putExtra("goodsType",
							String.valueOf(bean.getGoods().getGoodsType()));
					yitent.putExtra("orderType", orderType);
					yitent.putExtra("intentType", 4);
					yitent.putExtra("orderId", orderId);
					startActivityForResult(yitent, evaluateRequestCode);
					break;
				// Other goods types open OrderEvaluateActivity with a record built from the goods
				// fields, and use the "order_id" key instead of "orderId".
				default:
					yitent = new Intent(getActivity(),
							OrderEvaluateActivity.class);
					OrderServerRecordBean orb = new OrderServerRecordBean();
					orb.setItem_name(goods.getName());
					orb.setId(orderId);
					orb.setShop_name(goods.getPub_name());
					orb.setShop_addr(goods.getAddress());
					orb.setPub_id(goods.getPub_id());
					orb.setGoods_id(goods.getId());
					orb.setGoodsType(goods.getGoodsType());
					yitent.putExtra("order_bean", orb);
					yitent.putExtra("order_id", bean.getOrderId());
					startActivityForResult(yitent, evaluateRequestCode);
				}
			}
		}
	}

	/**
	 * 显示订单或错误信息
	 */
	private void showOrdersOrError() {
		List<OrderBean> list = mineOrderLogic
				.getOrders(orderType);
		if (userVisible) {// 可见时才显示
			if (list != null && !list.isEmpty()) {
				showOrders(list);// 显示订单列表
			} else {
				if (pageIndex == 1 && CommonUtils
						.isNetworkAvailable(getActivity())) {
					dispatchOrderAction();// 响应数目变化
				}
				showErrorView(getString(R.string.load_data_null));// 显示错误中部布局
				/** 重新加载事件 */
				setOnReloadListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog shown here is closed when the event 1 reply arrives.
						LoadingDialog.showDialog(getActivity(),
								R.string.string_loading);
						onRefresh();
					}
				});
			}
		}
	}

	/**
	 * 在其它的Activity中对当前列表数据会有改变，此处进行更新
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case uploadRequestCode:// 上传图片
		case payRequestCode:// 支付
		case evaluateRequestCode:// 去评价
			refreshOrders();
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		mineOrderLogic.clearOrders(orderType);
		mineOrderLogic.requestOrders(orderType, pageIndex,
				statusFilter);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		mineOrderLogic.requestOrders(orderType, pageIndex,
				statusFilter);
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (sender instanceof MyOrderLogic) {
			switch (what) {
			case 1://列表返回
				// Stops both the pull-to-refresh and the load-more indicator, whichever is
				// running.
				orderListView.stopRefreshData();// 停止刷新和加载更多
				setLoadingProVisible(false);// 隐藏
				LoadingDialog.dismissDialog(getActivity());// 隐藏正在加载的对话框(意外返回隐藏)
				showOrdersOrError();// 显示订单或错误信息
				break;
			case 2:// 取消返回
				cancelInProgress = false;
				// args[0] is the result code as text, where "0" means the cancel succeeded; with
				// no args, only the in-progress flag is cleared.
				if (args != null && args.length > 0) {
					String reurn = (String) args[0];
					if (reurn.equals("0")) {
						if (userVisible) {
							Toast.makeText(
									getActivity(),
									getString(R.string.group_activity_string_cancel),
									Toast.LENGTH_SHORT).show();
						}
						// When the list may span more pages it is requested again from page 1;
						// otherwise the current cache is drawn again without a request.
						if (hasMoreData) {
							onRefresh();
						} else {
							LoadingDialog.dismissDialog(getActivity());
							showOrdersOrError();//显示订单或错误信息
						}
					} else {
						LoadingDialog.dismissDialog(getActivity());
						if (userVisible) {
							// Code "10095" shows its own message; both failure toasts appear only
							// while the tab is visible.
							if (reurn.equals("10095")) {
								Toast.makeText(
										getActivity(),
										getString(R.string.order_cancel_fal_10095),
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								Toast.makeText(
										getActivity(),
										getString(R.string.group_activity_string_cancel_fal),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				break;
			}
		} else if (sender instanceof OrderLogic) {
			switch (what) {
			// Expects the order, its details, goods and a pay flag; with fewer than four args,
			// only the dialog is closed.
			case 12://订单详情返回，继续支付
				LoadingDialog.dismissDialog(getActivity());
				if (args != null && args.length >= 4) {
					OrderBean bean = (OrderBean) args[0];
					OrderDetailBean detailBean = (OrderDetailBean) args[1];
					Goods goods = (Goods) args[2];
					Boolean payFlag = (Boolean) args[3];
					if (bean != null && detailBean != null) {
						Intent yitent;
						switch (detailBean.getGoodsType()) {
						case 1:
							yitent = new Intent(getActivity(),
									IndOrderPayActivity.class);
							yitent.putExtra("order_bean", bean);
							startActivityForResult(yitent, payRequestCode);
							break;
						case 2:
							// Goods type 2: payFlag true, or an empty or "0" hongbao limit, opens
							// OrderPayActivity; otherwise, e.g. limit "5" with payFlag false,
							// IndOrderPayActivity opens with isCarWash.
							if (payFlag) {
								yitent = new Intent(getActivity(),
										OrderPayActivity.class);
								yitent.putExtra("order_bean", bean);
							} else if (StringUtils
									.isEmpty(detailBean.getHongbaoLimit())
									|| "0".equals(detailBean.getHongbaoLimit())) {// 普通卡
								yitent = new Intent(getActivity(),
										OrderPayActivity.class);
								yitent.putExtra("order_bean", bean);
							} else {// 优惠卡
								yitent = new Intent(getActivity(),
										IndOrderPayActivity.class);
								yitent.putExtra("order_bean", bean);
								yitent.putExtra("isCarWash", true);
								startActivityForResult(yitent, payRequestCode);
								return;
							}
							startActivityForResult(yitent, payRequestCode);
							break;
						case 4:
							yitent = new Intent(getActivity(),
									OrderPayActivity.class);
							yitent.putExtra("order_bean", bean);
							startActivityForResult(yitent, payRequestCode);
							return;
						case 6:
							yitent = new Intent(getActivity(),
									EmergencyOrderPayActivity.class);
							yitent.putExtra("emergency_id", bean.getId());
							yitent.putExtra("order_bean", bean);
							startActivityForResult(yitent, payRequestCode);
							break;
						case 11:
							yitent = new Intent(getActivity(),
									IndOrderPayActivity.class);
							yitent.putExtra("isInsurance", true);
							yitent.putExtra("order_bean", bean);
							startActivityForResult(yitent, payRequestCode);
							break;
						case 12:
							yitent = new Intent(getActivity(),
									IndOrderPayActivity.class);
							yitent.putExtra("order_bean", bean);
							yitent.putExtra("isRefuelIntent", true);
							startActivityForResult(yitent, payRequestCode);
							break;
						case 13:
							yitent = new Intent(getActivity(),
									IndOrderPayActivity.class);
							yitent.putExtra("order_bean", bean);
							yitent.putExtra("card_code", bean.getCardCode());
							yitent.putExtra("isRefuelRechangeIntent", true);
							startActivityForResult(yitent, payRequestCode);
							break;
						// Copies the goods type, comment, hongbao sum (as a Float) and goods from
						// the details into the order before it goes to the recharge pay screen.
						case 21:
							bean.setGoodsType(String.valueOf(detailBean
									.getGoodsType()));
							bean.setComment(detailBean.getComment());
							// 获取使用红包总额
							bean.setUseHongbaoSum(CommonUtils.parseValue(
									detailBean.getUseHongbaoSum(),
									Float.class));
							bean.setGoods(detailBean.getGoods());
							yitent = new Intent(getActivity(),
									OrderPayRechargeActivity.class);
							yitent.putExtra("order_bean", bean);
							startActivityForResult(yitent, payRequestCode);
							break;
						default:
							Toast.makeText(getActivity(),
									getString(R.string.busi_no_type_pay), 0)
									.show();
							break;
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (orderAdapter != null) {
			orderAdapter.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (orderAdapter != null) {
			orderAdapter.pause();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mineOrderLogic != null) {
			mineOrderLogic.removeListener(this);
			mineOrderLogic.clearOrders(orderType);
		}
		if (orderLogic != null) {
			orderLogic.removeListener(this);
		}
		if (orderAdapter != null) {
			orderAdapter.destroy();
		}
	}
}
