/*
 * Shows a paged, pull-to-refresh list of problem cars for one of three tabs, picked by the
 * "BUNDLE_INDEX_KEY" argument. loadProblemCars sends the tab's flag with the page index and size,
 * and its callback either replaces the list (refresh) or appends to it (load more). pageIndex and
 * refreshing are the shared state that onPullRefresh, onLoadMore and onReload set before a
 * request, and that the callback reads and resets afterwards. After a refresh, the response's sync
 * timestamp is saved per tab, but only while the fragment is visible. Tapping a row opens the car
 * detail screen.
 */
package com.renvenix.golo3.problemcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.CommonData;
import com.renvenix.golo3.interfaces.GoloHttpCallBack;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleInterface;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.problemcar.ProblemCarInfoActivity;
import com.renvenix.golo3.problemcar.adapter.ProblemCarListAdapter;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class SellerProblemCarFragment extends ViewPagerFragment implements
		ViewPagerFragment.OnPageReloadListener, OnRefreshListener {
	KJListView listView;
	Activity activity;
	private ProblemVehicleInterface vehicleInterface;
	ProblemCarListAdapter problemCarAdapter;
	/**
	 * Timestamp from the last refresh response. setUserVisibleHint passes it to updateSyncTime
	 * again, so a refresh done while hidden is recorded once the tab is shown.
	 */
	String syncTimestamp;
	/** 当前tab **/
	private int tabIndex;
	/** 是否在用户展示状态 **/
	private boolean visibleToUser;
	/** 第几页 **/
	int pageIndex = 1;
	/** 每页多少条 **/
	int pageSize = 10;
	/** 是否处于刷新模式 */
	boolean refreshing = false;

	private LocationManager locationManager;
	LcLatlng location;
	
	/**
	 * tabIndex falls back to 0 when there are no arguments. It decides the request flag, the
	 * adapter's tab string and which stored sync time gets updated.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		Bundle arguments = getArguments();
		tabIndex = arguments != null ? arguments
				.getInt("BUNDLE_INDEX_KEY") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = loadView(R.layout.busi_publish_ser_mine_layout,
				container, activity);
		setLoadingProVisible(true, activity.getString(R.string.string_loading));
		setOnPageReloadListener(this);
		initListView(rootView);
		// The first load is not a refresh, so its results are appended to the empty adapter.
		loadProblemCars(pageIndex, pageSize, null);
		return rootView;
	}

	/**
	 * 拉取维修问题车数据
	 */
	private void loadProblemCars(int currentPage, int pageSize,
			LcLatlng location) {
		Map params = new HashMap<String, String>();
		params.put("index", "" + currentPage);
		params.put("size", "" + pageSize);

		// Tab 0 sends flag "1", tab 1 sends "3" and tab 2 sends "2". Tab 2 also sends lon/lat from
		// the user's stored location when one exists.
		switch (tabIndex) {
		case 0:
			params.put("flag", "1");
			break;
		case 1:
			params.put("flag", "3");
			break;
		case 2:// 同城
			UserLogic userLogic = ServiceLocator
					.get(UserLogic.class);
			if (userLogic != null && userLogic.getLocation() != null) {
				params.put("lon", userLogic.getLocation().getLongitude());
				params.put("lat", userLogic.getLocation().getLatitude());
			}
			params.put("flag", "2");
			break;
		}

		vehicleInterface.getProblemCarList(params,
				new GoloHttpCallBack() {
					@Override
					public void onSuccess(Object t) {
						CommonData<ProblemCarInfo> data = (CommonData<ProblemCarInfo>) t;
						// A refresh resets pageIndex to 1, records the new sync timestamp and
						// clears the old rows before the new page is appended. A load-more only
						// appends.
						if (refreshing) {// 刷新模式
							pageIndex = 1;
							syncTimestamp = data.getSyncStatus()
									.getSyncTimestamp();
							problemCarAdapter.clearData();
							refreshing = false;
							updateSyncTime(syncTimestamp);
						}
						problemCarAdapter.addData(data.getDataList());
						problemCarAdapter.notifyDataSetChanged();
						hideLoadingPro();
					}

					@Override
					public void onFailure(String strMsg) {
						// A failed refresh just clears the flag. A failed load-more undoes
						// onLoadMore's increment, for example from 3 back to 2, so the same page
						// is requested next time. Page 1 is never decremented.
						if (refreshing) {
							refreshing = false;
						} else if (pageIndex > 1) {
							pageIndex--;
						}
						hideLoadingPro();
					}

					@Override
					public void onStart() {
						setLoadingProVisible(true,
								activity.getString(R.string.string_loading));
					}

					@Override
					public void onSuccess(String strMsg, Object object) {
						hideLoadingPro();
					}
				});
	}

	/**
	 * 保存当前tab的同步时间
	 * 
	 * @param syncTime
	 *            同步时间
	 */
	private void updateSyncTime(String syncTime) {
		// Nothing is stored while the tab is hidden.
		if (!visibleToUser) {
			return;
		}
		long time_long = NetworkUtils.parse(syncTime, Long.class);
		// Each tab has its own stored time: tabs 0 and 2 in ConsultManager, tab 1 in
		// OrderCountService. An empty timestamp first resets the store to 0, and then the parsed
		// value replaces it only if it is not older.
		if (tabIndex == 0) {
			if (StringUtils.isEmpty(syncTime)) {
				ServiceLocator.get(ConsultManager.class)
						.setProblemCarSyncTime(0L);
			}
			if (time_long >= ServiceLocator.get(ConsultManager.class)
					.getProblemCarSyncTime()) {
				ServiceLocator.get(ConsultManager.class)
						.setProblemCarSyncTime(time_long);
			}
		}

		if (tabIndex == 1) {
			if (StringUtils.isEmpty(syncTime)) {
				ServiceLocator.get(OrderCountService.class)
						.setMyProblemCarSyncTime(0L);
			}
			if (time_long >= ServiceLocator.get(OrderCountService.class)
					.getMyProblemCarSyncTime()) {
				ServiceLocator.get(OrderCountService.class)
						.setMyProblemCarSyncTime(time_long);
			}
		} else if (tabIndex == 2) {
			if (StringUtils.isEmpty(syncTime)) {
				ServiceLocator.get(ConsultManager.class)
						.setLocalProblemCarSyncTime(0L);
			}
			if (time_long >= ServiceLocator.get(ConsultManager.class)
					.getLocalProblemCarSyncTime()) {
				ServiceLocator.get(ConsultManager.class)
						.setLocalProblemCarSyncTime(time_long);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocating();
	}

	private void initListView(View view) {
		listView = (KJListView) view.findViewById(R.id.publish_ser_list);
		vehicleInterface = new ProblemVehicleInterface(activity);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		listView.setPullRefreshEnable(true);
		problemCarAdapter = new ProblemCarListAdapter(activity, "" + tabIndex);
		listView.setAdapter(problemCarAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				// The clicked row's position is shifted by one against the adapter, so position 1
				// maps to the first car.
				ProblemCarInfo carInfo = problemCarAdapter.getItem(pos - 1);
				Intent intent = new Intent(getActivity(), // 切换Activity
						ProblemCarInfoActivity.class);
				intent.putExtra("car_info", carInfo); // 把问题车信息传递给详情页
				Bundle bundle = new Bundle();
				bundle.putSerializable("LcLatlng", location);
				intent.putExtras(bundle);
				// Only rows on tab 1 are marked as the user's own cars for the detail page.
				if (tabIndex == 1) {
					intent.putExtra("isMy", true);
				}
				startActivity(intent);
			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Leaving the tab stops location updates, and any visibility change re-runs updateSyncTime
		// with the last timestamp.
		this.visibleToUser = isVisibleToUser;
		if (!isVisibleToUser) {
			stopLocating();
		}
		updateSyncTime(syncTimestamp);
	}

	@Override
	public void onPullRefresh() {
		// Requests page 1 with refreshing set. pageIndex itself is only reset in the success
		// callback.
		refreshing = true;
		loadProblemCars(1, pageSize, location);
	}

	@Override
	public void onLoadMore() {
		// Increments first, and onFailure rolls the increment back if the request fails.
		pageIndex++;
		loadProblemCars(pageIndex, pageSize, location);
	}

	@Override
	public void onReload() {
		setLoadingProVisible(true, activity.getString(R.string.string_loading));
		// Resets to page 1 without setting refreshing, so the new page is appended to any rows
		// already shown.
		pageIndex = 1;
		loadProblemCars(pageIndex, pageSize, location);
	}

	private LocationEvents.LocationListener locationCallback = new LocationEvents.LocationListener() {
		@Override
		public void onLocationChanged(BDLocation location) {
			// Updates stop after the first fix. A null fix clears the stored location, and on the
			// same-city tab a fix triggers a fresh page-1 refresh.
			stopLocating();
			SellerProblemCarFragment.this.location = null;
			if (location != null) {
				SellerProblemCarFragment.this.location = new LcLatlng(
						location.getLatitude(), location.getLongitude(),
						location.getRadius());
			}
			if (tabIndex == 2){// 同城
				refreshing = true;
				loadProblemCars(1, pageSize, null);
			} 
		}

		@Override
		public void onFailed() {
			stopLocating();
		}
	};

	/** 停止定位 */
	public void stopLocating() {
		// Does nothing when no location manager has been set.
		if (locationManager != null) {
			locationManager.stopLocation();
		}
	}
}
