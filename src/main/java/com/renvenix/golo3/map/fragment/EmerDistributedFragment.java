/*
 * Lists emergency orders requested with status "0" in pages of ten, with pull-to-refresh and
 * load-more on a KJListView. Each load goes through loadData, which writes page, size and status
 * into the shared requestParams and calls EmergencyInterface with a DistributedOrdersCallback
 * holding this fragment. onDataLoaded handles a result code and list. It either shows an error or
 * empty view, or fills the EmergencyAdapter, replacing items on a refresh and appending them on
 * load-more. Tapping a row builds an OrderDetailBean from the tapped EmergencyMy and opens
 * EmerOrderDetActivity with it.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.map.activity.adapter.EmergencyAdapter;
import com.renvenix.golo3.o2o.activity.EmerOrderDetActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmerDistributedFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener, ViewPagerFragment.OnPageReloadListener, OnRefreshListener {

	private final String tag = "OrderListFragment";
	
	/**
	 * The 1-based page requested next. onLoadMore advances it before loading, and onDataLoaded
	 * steps it back when a load-more fails, so a retry asks for the same page.
	 */
	private int pageNumber = 1;

	private EmergencyInterface emergencyInterface;

	private FinalBitmap bitmapLoader;

	/** 订单类别 */
	private int pagerIndex = 0;
	private EmergencyAdapter adapter;
	/**
	 * True while a load-more is in flight. onDataLoaded appends instead of replacing when it is
	 * set, and clears it after a successful result.
	 */
	private boolean loadingMore = false;
	private EmergencyLogic orderLogic;
	KJListView listView = null;
	private boolean hasLoaded = false;
	private View rootView;

	/** 请求参数 */
	private Map<String, String> requestParams = new HashMap<String, String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read from the arguments, defaulting to 0 when none were set; it only appears in the
		// resume log.
		pagerIndex = getArguments() != null ? getArguments().getInt(
				"pager_index") : 0;
		orderLogic = ServiceLocator
				.get(EmergencyLogic.class);
		emergencyInterface = new EmergencyInterface(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each view creation restarts at page 1 and loads at once.
		rootView = initView(container);
		pageNumber = 1;
		loadData();
		return rootView;
	}

	private View initView(ViewGroup container) {
		View view = loadView(R.layout.business_order_listview, container, getActivity());
		setOnPageReloadListener(this);
		listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
		listView.setNormalText(getString(R.string.pull_normal_title));
		listView.setReady(getString(R.string.pull_ready_title));
		listView.setRefreshingText(getString(R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener(this);
		adapter = new EmergencyAdapter(this.getActivity());
		listView.setAdapter(adapter);
		// Pull-load ends up off here; onDataLoaded turns it on only once a full page of ten has
		// arrived.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps whose view has no tag or whose position has no item, so the cast below only
		// sees list items.
		if(view == null || view.getTag() == null || parent.getItemAtPosition(position)== null){
			return;
		}
		EmergencyMy order = (EmergencyMy) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), EmerOrderDetActivity.class);
		intent.putExtra("intentType", 12);
		OrderDetailBean bodb = new OrderDetailBean();
		EmergencyOrder emergencyOrder = new EmergencyOrder();
		emergencyOrder.setAddress(order.getAddr());
		// The time is multiplied by 1000 to turn seconds into milliseconds, and the long literal
		// forces long arithmetic: 1500000000 s becomes 1500000000000 ms without int overflow.
		emergencyOrder.setCreatedTime(DateUtils.formatTime(order.getTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
		// Only the first configuration entry supplies the label, and an empty configuration leaves
		// it unset.
		if (!order.getConfiguration().isEmpty()) {
			emergencyOrder.setLabel(((EmergencyLabel) order.getConfiguration().get(0)).getName());
		}
		// Status "0" matches the status filter used when loading this list.
		bodb.setStatus("0");
		bodb.setEmerOrder(emergencyOrder);
		bodb.setPrice(order.getMoney());
		intent.putExtra("local", bodb);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// loadingMore is cleared here, so a successful result replaces the current items.
		loadingMore = false;
		pageNumber = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		pageNumber = pageNumber + 1;
		loadData();
	}

	@Override
	public void onPageReload() {
		loadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void loadData() {
		if (isAdded())
			setLoadingVisible(true, getString(com.renvenix.golo3.map.R.string.string_loading));
		// requestParams is shared across calls and overwritten each time, so only the latest page
		// number is sent.
		requestParams.put("page", pageNumber + "");
		requestParams.put("size", "10");
		requestParams.put("status", "0");
		emergencyInterface.getEmergencyList(requestParams, new DistributedOrdersCallback(this));
	}

	/**
	 * Does nothing once the fragment is detached. A non-zero code shows the failure view and, for
	 * a load-more, undoes the page increment. A null or empty list shows the no-data view with
	 * load-more off. Otherwise a page of fewer than ten items, such as 7, turns load-more off,
	 * while exactly ten keeps it on.
	 */
	void onDataLoaded(int code, List<EmergencyMy> emergencyMy) {
		if (isAdded()) {
			if (code != 0) {
				showLoadFailView(getString(R.string.busi_order_detail_get_data_err));
				if (loadingMore) {
					pageNumber = pageNumber - 1;
				}
			} else if (emergencyMy == null || emergencyMy.size() < 1) {
				showNoDataView(false, getString(R.string.load_data_null),
						getString(R.string.cargroup_infomation_click_refresh));
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(false);
			} else {
				if (emergencyMy != null && emergencyMy.size() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				if (emergencyMy != null) {
					if (!loadingMore) {
						adapter.clearItems();
					}
					adapter.addItems(emergencyMy);
				}
				loadingMore = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), EmerDistributedFragment.class.getName());//百度统计，手动统计页面
		LogUtils.log("tag", "zzppxx onResume=" + pagerIndex, null);
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EmerDistributedFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Stops and releases the image loader, then drops the reference before the superclass
		// call.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		super.onDestroy();
	}

}
