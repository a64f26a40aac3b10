/*
 * Shows a paged list of car-wash businesses near the device, with filter popups for service item
 * and sort order. onCreate connects BusiLogic, ShopSearchLogic and OrderCountService to one
 * main-thread networkListener. It also sets out-of-range start coordinates, then asks for a
 * location, a first page and the filter conditions. A location fix stores coordinates through
 * setSidebox and requests page 1. Responses come back as messages that fill or append to
 * BusinessAdapter, show the no-data layout, or step pageNumber back on failure. Choosing a filter
 * stores itemId or sortingType and reloads page 1, and onDestroy detaches every listener
 * registered here.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.search.ShopSearchLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.o2o.adapter.BusinessAdapter;
import com.renvenix.golo3.o2o.adapter.ConditionAdapter;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述:洗车商家列表
 */
public class BusiCarWashActivity extends BaseActivity implements
		OnRefreshListener {
	/**
	 * 全局业务处理
	 */
	BusiLogic busiLogic;
	/**
	 * 商家搜索业务
	 */
	ShopSearchLogic carWashLogic;

	/**
	 * 排序方式
	 */
	String sortingType;
	/**
	 * 子类别
	 */
	String itemId;
	/**
	 * 序列号
	 */
	String serialNo;

	/**
	 * 服务项目筛选弹出的布局
	 */
	PopupWindow popupWindow;
	/**
	 * 服务项目筛选
	 */
	List<SearchCondition> classifyConditions;
	/**
	 * 筛选方式
	 */
	List<SearchCondition> sortConditions;

	/**
	 * 服务项目
	 */
	TextView classifyText;
	/**
	 * 筛选方式
	 */
	TextView sortText;

	/**
	 * 服务项目筛选弹出布局
	 */
	private LinearLayout classifyLayout;

	/**
	 * 筛选方式布局
	 */
	private LinearLayout sortLayout;
	/**
	 * 无数据布局
	 */
	RelativeLayout noDataLayout;

	/**
	 * 无数据显示
	 */
	private TextView noDataText;
	/**
	 * 点击刷新
	 */
	private TextView noDataButton;

	/**
	 * 定位
	 */
	LocationManager locationManager = null;

	/**
	 * 筛选条件布局
	 */
	private LinearLayout conditionLayout;

	/**
	 * Created together with popupWindow on the first showOptionPopup call and reused after that.
	 */
	private ListView optionListView;

	/**
	 * One adapter serves both filter popups; each call swaps in that popup's conditions.
	 */
	private ConditionAdapter conditionAdapter;

	/**
	 * Its pending order, payment and evaluation flags decide the title icon, and it also delivers
	 * messages to networkListener.
	 */
	private OrderCountService messageCenter;

	/**
	 * 列表页数
	 */
	private int pageNumber = 1;


	/**
	 * 首页需要的 父类型为1
	 */
	private final int defaultBusiType = 1;

	/**
	 * 首页需要的 子类型为1
	 */
	private final int defaultSubType = 1;

	/**
	 * 默认的筛选
	 */
	private final int defaultSortType = 1;

	/**
	 * Stays null until the first non-empty page arrives; initListView uses this to choose between
	 * one-time setup and clearing old rows.
	 */
	private BusinessAdapter washAdapter = null;
	/**
	 * 经销商列表
	 */
	KJListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers a new BusiLogic when none exists, so later lookups of BusiLogic return this
		// same instance.
		busiLogic = ServiceLocator.get(BusiLogic.class);
		if (busiLogic == null) {
			busiLogic = new BusiLogic(context);
			ServiceLocator.register(busiLogic);
		}
		carWashLogic = ServiceLocator
				.get(ShopSearchLogic.class);
		carWashLogic.addListener(networkListener,1);
		ServiceLocator.get(VehicleLogic.class)
				.addEventListener(orderEventListener, new int[] { 4 });
		messageCenter = ServiceLocator.get(OrderCountService.class);
		messageCenter.addListener(networkListener, 1);
		initViews();

		// 91 and 181 lie outside latitude ±90 and longitude ±180. refresh checks these fields with
		// isValidLocation, and requestPage sends the same fields as lat and lon.
		busiLogic.invalidLatitude = 91F;
		busiLogic.invalidLongitude = 181F;
		busiLogic.setListener(1, networkListener);

		initLocation();
		LoadingDialog.show(context, R.string.string_loading);
		// The page request and the condition request both go out. When conditions with sort types
		// return, page 1 is requested again using the first sort type.
		refresh();
		requestServiceList();
	}

	/**
	 * Conditions for type "1" come back as GET_SHOP_CONDITION_* messages to networkListener.
	 */
	private void requestServiceList() {
		carWashLogic.setType("1");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", carWashLogic.getVersion() + "");
		map.put("lan", "zh");
		map.put("type", "1");
		carWashLogic.loadConditions(map);
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		initView(R.string.i_want_to_wash, R.layout.busi_wash_car,
				new int[] { R.drawable.my_orders_ico });
		listView = (KJListView) findViewById(R.id.services_lvi);

		noDataLayout = (RelativeLayout) findViewById(R.id.red_ll_nodata);
		noDataText = (TextView) findViewById(R.id.no_data_tishi_text);
		noDataButton = (TextView) findViewById(R.id.no_data_click);
		noDataButton.setOnClickListener(this);

		conditionLayout = (LinearLayout) findViewById(R.id.condition_layout);
		classifyLayout = (LinearLayout) findViewById(R.id.classify_layout);
		classifyLayout.setOnClickListener(this);
		sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
		sortLayout.setOnClickListener(this);
		classifyText = (TextView) findViewById(R.id.classify_txt);
		sortText = (TextView) findViewById(R.id.sort_txt);
		updateTitleMenu();
	}

	/**
	 * A filter popup only opens once its condition list has arrived and is non-empty; before that,
	 * taps do nothing.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.no_data_click:
			refresh();
			break;
		case R.id.classify_layout:// 服务项目筛选
			if (classifyConditions != null && !classifyConditions.isEmpty()) {
				showOptionPopup(classifyConditions, v, classifyText, 1);
			}
			break;
		case R.id.sort_layout:// 筛选方式
			if (sortConditions != null && !sortConditions.isEmpty()) {
				showOptionPopup(sortConditions, v, sortText, 2);
			}
			break;
		}
	}


	@Override
	protected void rightClick(int index) {
		switch (index) {
		case 0:
			if (!ServiceLocator.get(UserLogic.class).isLogin()) {
				showLoginTip();
			} else {
				Intent intent = new Intent(context, MyOrderListActivity.class);
				intent.putExtra("orderListType", 2);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The right button opens login, and either button dismisses the dialog.
	 */
	private void showLoginTip() {
		final ConfirmDialog2 tpmsDialog = new ConfirmDialog2(context, getResources()
				.getString(R.string.tips_title), getResources().getString(
				R.string.need_login_str_tips), getResources().getString(
				R.string.gre_cancel), getResources().getString(R.string.confirm));
		tpmsDialog.setOnDialogClickListener(new ConfirmDialog2.Listener() {

			@Override
			public void onClick(int which) {
				if (which == ConfirmDialog2.BUTTON_RIGHT) {
					showActivity(context, LoginActivity.class);
				}
				tpmsDialog.dismiss();
			}
		});
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// Only result codes 1 and 0 lead to a request; other codes are ignored. The coordinates
		// are stored in busiLogic before page 1 is requested, because requestPage reads them from
		// there.
		locationManager = new LocationManager();
		locationManager.setLocationListener(new LocationEventListener() {

			@Override
			public void onLoaded(LocationEvent arg0) {
				if (arg0.getResultCode() == 1
						|| arg0.getResultCode() == 0) {
					double longitude = arg0.getLocation().getLongitude();
					double latitude = arg0.getLocation().getLatitude();
					busiLogic.setSidebox(latitude, longitude);
					requestPage(1, true);
				}
			}

		});
	}

	/**
	 * 刷新列表
	 */
	final void refresh() {
		// With a usable location, page 1 is requested right away. Otherwise a location request is
		// made, and its listener requests page 1 once a fix arrives.
		if (busiLogic.isValidLocation(busiLogic.invalidLongitude,
				busiLogic.invalidLatitude)) {
			LoadingDialog.show(context, R.string.string_loading);
			requestPage(1, true);
		} else {
			requestLocation(context, 1);
		}
	}

	/**
	 * Checks the location again, so a caller that already has coordinates goes straight to page 1.
	 */
	public void requestLocation(Context context, int type) {
		if (busiLogic.isValidLocation(busiLogic.invalidLongitude,
				busiLogic.invalidLatitude)) {
			requestPage(1, true);
		} else {
			locationManager.requestLocation(context);
		}
	}

	/**
	 * 请求服务列表页，父类型为1，子类型为1
	 * 
	 * @param page
	 *            页码
	 * @param firstPage
	 *            是否为刷新首页
	 */
	private void requestPage(int page, boolean firstPage) {
		// Sends the fixed business and sub types plus the current coordinates. item_id and
		// sorting_type are left out when they are empty or equal to "-1". serial_no is added only
		// when a current car has a non-empty serial number.
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("busiType", String.valueOf(defaultBusiType));
		requestMap.put("lon", String.valueOf(busiLogic.invalidLongitude));
		requestMap.put("lat", String.valueOf(busiLogic.invalidLatitude));
		requestMap.put("sub_type", String.valueOf(defaultSubType));
		if (!TextUtils.isEmpty(itemId) && !itemId.equals("-1")) {
			requestMap.put("item_id", itemId);
		}
		if (!TextUtils.isEmpty(sortingType) && !sortingType.equals("-1")) {
			requestMap.put("sorting_type", sortingType);
		}
		// Stored before the response arrives and stepped back if the request fails, so onLoadMore
		// counts from the last page asked for. After page 2 is requested, the next load-more asks
		// for page 3.
		pageNumber = page;
		requestMap.put("comm_page", String.valueOf(pageNumber));
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		if (car != null) {
			serialNo = car.getSerial_no();
			if (!TextUtils.isEmpty(serialNo)) {
				requestMap.put("serial_no", serialNo);
			}
		}
		sendRequest(requestMap, firstPage);
	}

	/**
	 * 发起网络请求
	 */
	private void sendRequest(Map<String, String> map, boolean firstPage) {
		// When offline, the page number is stepped back and the loading UI is stopped. For
		// example, a load-more for page 3 leaves pageNumber at 2. The full no-data layout is shown
		// only when nothing has been loaded yet; otherwise a toast keeps the existing rows
		// visible.
		if (NetworkUtils.isNetworkAvailable(GoloApplication.appContext)) {
			busiLogic.loadBusinesses(map, firstPage);
		} else {
			if (pageNumber > 1) pageNumber--;
			LoadingDialog.dismiss(context);
			listView.stopRefreshData();
			if (busiLogic.isBusinessNotLoaded(defaultBusiType)) {
				showNoData(R.string.network_ineffective);
			} else {
				Toast.makeText(context,
						getString(R.string.network_ineffective),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 初始化列表
	 */
	final void initListView() {
		// The first call configures the list once, and later calls only clear the adapter. On a
		// fresh load the old rows are therefore removed before setData.
		if (washAdapter == null) {
			// Load-more stays off until a page of at least 10 items arrives.
			listView.setPullLoadEnable(false);
			listView.setNormalText(getString(R.string.pull_normal_title));
			listView.setReady(getString(R.string.pull_ready_title));
			listView.setRefreshingText(getString(R.string.pull_refreshing_title));
			listView.setRefreshTime(new Date().toLocaleString());
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (parent.getId() == R.id.services_lvi) {
						Intent intent = new Intent(context,
								BusiGoodsListActivity.class);
						// position - 1 maps a list row to its adapter index, which assumes one
						// list row comes before the data.
						intent.putExtra("busiBean",
								BusiCarWashActivity.this.washAdapter.getDatas()
										.get(position - 1));
						intent.putExtra("typeCode", defaultBusiType);
						// 是否显示预约按钮
						intent.putExtra(Constant.HAS_APPOINT, true);
						startActivity(intent);
					}
				}
			});
			washAdapter = new BusinessAdapter(context, defaultBusiType,
					defaultSubType);
			listView.setAdapter(washAdapter);
		} else {
			washAdapter.clearData();
		}
	}

	@Override
	public void onRefresh() {
		requestPage(1, true);
	}

	@Override
	public void onLoadMore() {
		// Builds on the last page requested, which the failure paths step back.
		requestPage(pageNumber + 1, false);
	}

	/**
	 * 显示无数据布局
	 */
	final void showNoData(int resId) {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataText.setText(resId);
	}

	/**
	 * 根据未完成的订单更新标题菜单图标
	 */
	final void updateTitleMenu() {
		// Shows the red icon when any one of the three pending flags is set.
		if (messageCenter.hasPendingOrders() || messageCenter.hasPendingPayments()
				|| messageCenter.hasPendingEvaluations()) {
			resetTitleRightMenu(new int[] { R.drawable.my_orders_ico_red });
		} else {
			resetTitleRightMenu(new int[] { R.drawable.my_orders_ico });
		}
	}

	/**
	 * 获取网络数据
	 */
	private final MessageListener networkListener = new MessageListener(
			Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.NWMessage.LOAD_BUSSINESS_SUCCESS:
				List<BusinessBean> businessList = (List<BusinessBean>) msg.obj;
				if (businessList != null && !businessList.isEmpty()) {
					listView.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
					initListView();
					// "freshdata" marks a first-page load, which replaces rows; otherwise rows are
					// appended. A load-more that returns nothing leaves the list unchanged.
					if ((Boolean) msg.getData().get("freshdata")) {
						washAdapter.setData(businessList);
					} else {
						washAdapter.appendData(businessList);
					}
					// A full page of 10 or more items allows another load-more; for example, 7
					// items ends paging.
					listView.setPullLoadEnable(businessList.size() >= 10);
				} else {
					if ((Boolean) msg.getData().get("freshdata")) {
						showNoData(R.string.no_buss_info);
					}
				}
				LoadingDialog.dismiss(context);
				listView.stopRefreshData();
				break;
			case Constant.NWMessage.LOAD_BUSSINESS_FAIL:
				// Undoes the increment that requestPage made, so the next load-more asks for the
				// same page again.
				if (pageNumber > 1) pageNumber--;
				LoadingDialog.dismiss(context);
				listView.stopRefreshData();
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case Constant.NWMessage.LOAD_BUSSINESS_FAIL_LOCAL:
				if (pageNumber > 1) pageNumber--;
				LoadingDialog.dismiss(context);
				listView.stopRefreshData();
				Toast.makeText(context,
						getString(R.string.busi_list_loaded_fail),
						Toast.LENGTH_SHORT).show();
				break;
			case Constant.NWMessage.LOAD_BUSSINESS_FAIL_NET:
				if (pageNumber > 1) pageNumber--;
				LoadingDialog.dismiss(context);
				listView.stopRefreshData();
				// The no-data layout is shown only when nothing has loaded; otherwise existing
				// rows stay and a toast is shown.
				if (busiLogic.isBusinessNotLoaded(defaultBusiType)) {
					showNoData(R.string.get_bus_interface_fail);
				} else {
					Toast.makeText(context,
							getString(R.string.get_bus_interface_fail),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case Constant.NWMessage.LOAD_BUSSINESS_EMPTY: {
				if ((Boolean) msg.getData().get("freshdata")) {
					showNoData(R.string.no_buss_info);
				}
				LoadingDialog.dismiss(context);
				listView.stopRefreshData();
			}
				break;
			case Constant.NWMessage.GET_SHOP_CONDITION_SUCCESS:
				// Each array is parsed only when present and non-empty. The first sort option
				// becomes the active sortingType and reloads page 1. The condition bar appears
				// only when both lists are non-empty.
				JSONObject jsonOb = (JSONObject) msg.obj;
				if (jsonOb.optJSONArray("item_floder") != null
						&& jsonOb.optJSONArray("item_floder").length() != 0) {
					classifyConditions = JSON.parseArray(
							jsonOb.optString("item_floder"),
							SearchCondition.class);
				}
				if (jsonOb.optJSONArray("sorting_type") != null
						&& jsonOb.optJSONArray("sorting_type").length() != 0) {
					sortConditions = JSON.parseArray(
							jsonOb.optString("sorting_type"),
							SearchCondition.class);
					SearchCondition temp = sortConditions.get(0);
					sortText.setText(temp.getName());
					sortingType = temp.getId();
					requestPage(1, true);
				}
				if (classifyConditions != null && !classifyConditions.isEmpty()
						&& sortConditions != null && !sortConditions.isEmpty()) {
					conditionLayout.setVisibility(View.VISIBLE);
				}
				break;
			case Constant.NWMessage.GET_SHOP_CONDITION_FAIL:
				break;
			case Constant.NWMessage.GET_SHOP_CONDITION_EMPTY:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 订单数据变化监听
	 */
	private EventListener orderEventListener = new EventListener() {
		// Ignores events without a parameter; otherwise it sets the alert on menu item 0 when any
		// order is pending.
		@Override
		public void onEvent(String eventType, Object param) {
			if (param == null) {
				return;
			}
			// 有待办订单时提示标题菜单
			if (messageCenter.hasPendingOrders() || messageCenter.hasPendingPayments()
					|| messageCenter.hasPendingEvaluations()) {
				setRightMenuAlert(0, true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.get(VehicleLogic.class)
				.removeEventListener(orderEventListener);
		if (busiLogic != null && busiLogic != null) {
			busiLogic.clearData();
			busiLogic.release();
			busiLogic.removeListener(networkListener);
		}
		if (carWashLogic != null) {
			carWashLogic.removeListener(networkListener);
			carWashLogic.release();
		}
		if (messageCenter != null) {
			messageCenter.removeListener(networkListener);
		}
		if (washAdapter != null) {
			washAdapter.release();
		}
		if (locationManager != null) {
			locationManager = null;
		}
	}

	/**
	 * 显示筛选弹框
	 */
	private void showOptionPopup(List<SearchCondition> datas, View view,
			final TextView textView, final int type) {
		// The popup is built once and reused for both filters. The item listener is replaced on
		// each call so the tapped row updates the current label and field. Type 1 sets itemId,
		// type 2 sets sortingType, and either choice reloads page 1.
		if (popupWindow == null) {
			View popview = LayoutInflater.from(context).inflate(
					R.layout.im_login_user_option_layout, null);
			optionListView = (ListView) popview.findViewById(R.id.list);
			popupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(android.R.color.white)));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		if (conditionAdapter == null) {
			conditionAdapter = new ConditionAdapter(
					context, datas);
			optionListView.setAdapter(conditionAdapter);
		} else {
			conditionAdapter.setData(datas);
		}
		optionListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(
							AdapterView<?> parent, View view, int position, long id) {
				textView.setText(conditionAdapter.getItem(position).getName());
				if (type == 1) {
					itemId = conditionAdapter.getItem(position).getId();
				} else if (type == 2) {
					sortingType = conditionAdapter.getItem(position).getId();
				}
				popupWindow.dismiss();
				requestPage(1, true);
			}
		});
		popupWindow.showAsDropDown(view);
	}


}
