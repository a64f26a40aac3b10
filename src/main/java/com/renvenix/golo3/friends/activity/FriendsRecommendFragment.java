/*
 * Shows a list of recommended people to add as friends, fetched through the FriendsInterface that
 * the hosting FriendsActivity provides. In onResume, a logged-in user with an empty friendList
 * triggers a location request through LocationManager with a LocationCallback. loadFirstPage,
 * loadNextPage and loadShops send the search and shop requests, whose results go to
 * FirstPageCallback, NextPageCallback and ShopsCallback, each built with this fragment. A
 * FriendsEvents message 4377 marks one listed user as a friend, and logged-out users are sent to
 * LoginActivity when the page becomes visible or is reloaded.
 */
package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.adapter.FriendEntityAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsRecommendFragment extends ViewPagerFragment implements
		ViewPagerFragment.OnPageReloadListener, MessageListener {

	Context context;

	/** 列表 */
	KJListView listView;
	/** 适配器 */
	FriendEntityAdapter friendsAdapter;
	/** 好友 */
	List<FriendEntity> friendList;

	private int requestType;
	LocationManager locationManager;

	ShopInformationEntity shopInfo;
	/** 车系id */
	String seriesId;
	private List<FriendEntity> friendsData = new ArrayList<FriendEntity>();
	/** 是否拥有车辆 */
	private boolean hasCar = false;
	private FriendsInterface friendsInterface;
	private ShopsInterface shopsInterface;
	/** 偏移量 */
	int offset = 0;
	int pageNumber = 0;
	/** 经度 */
	String longitude = "";
	/** 纬度 */
	String latitude = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The host must be a FriendsActivity; the interface is taken from it, not built here, and
		// onDestroy calls destroy() on it.
		friendsInterface = ((FriendsActivity) getActivity()).getFriendsInterface();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.loadView(R.layout.group_record_list,
				null, context);

		listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
		friendsAdapter = new FriendEntityAdapter(context,
				friendsData, 2001);
		friendList = new ArrayList<FriendEntity>();
		locationManager = new LocationManager();

		listView.setAdapter(friendsAdapter);
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(
				friendsAdapter.getFinalBitmap(), false, true));

		listView.setOnItemClickListener(new ItemClickListener(FriendsRecommendFragment.this));

		initRefreshView();
		setOnPageReloadListener(FriendsRecommendFragment.this);
		listView.setOnRefreshListener(new RefreshListener(FriendsRecommendFragment.this)
				);
		// 第一次进入页面
		showLoading(true, getString(R.string.string_loading));

		// Registered with view creation and removed in onDestroy with the same id, so 4377 events
		// arrive from then until destruction.
		ServiceLocator.get(FriendEvents.class).addListener(this,
				new int[]{4377});
		return view;
	}

	/**
	 * 点击无数据页面的按钮
	 */
	@Override
	protected void onEmptyButtonClick(TextView cartypetv) {
		// The button is recognised by its displayed text, which must match the string resource
		// exactly. Seller clients start ImagePicker for the seller_no_car_brand text. Other
		// clients open LoginActivity for the maintenance_immediately_login text that
		// setUserVisibleHint puts on the empty view, and any other text does nothing.
		String btnString = cartypetv.getText().toString();
		if (AppConfig.clientType.equals(AppConfig.SELLER_CLIENT_TYPE)) {
			if (getString(R.string.seller_no_car_brand).equals(btnString)) {
				ImagePicker.start(getActivity());
			}
		} else {
			if (getString(R.string.maintenance_immediately_login).equals(
					btnString)) {
				Intent userlogin = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(userlogin);
			}
		}

	}

	/**
	 * 标记对应好友的状态并刷新列表
	 */
	@Override
	public void onMessageReceive(Object senderType, int messageType,
			Object... params) {
		// The handler keys on messageType alone. params[0] is compared with each entity's user id,
		// only the first match gets friend status "1", and the list is passed back and redrawn
		// even when no id matched; an empty list or missing params change nothing.
		switch (messageType) {
		case 4377:
			List<FriendEntity> tempList = friendsAdapter.getList();
			if (null != tempList && tempList.size() > 0 && null != params
					&& params.length >= 1) {
				for (FriendEntity entity : tempList) {
					if (params[0].equals(entity.getUserId())) {
						entity.setFriendStatus("1");
						break;
					}
				}
				friendsAdapter.setList(tempList);
				friendsAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),
				FriendsRecommendFragment.class
						.getName());

		// Read on every resume so that loadFirstPage chooses the request type from the current
		// vehicle state.
		hasCar = ServiceLocator.get(VehicleLogic.class)
				.hasCar();
		if (ServiceLocator.get(UserLogic.class)
				.isLogin()) {
			// Only a null or empty friendList starts a new location request, so resuming with data
			// present does not fetch again.
			if (null == friendList || friendList.size() == 0) {
				showLoading(true,
						getString(R.string.string_loading));
				requestLocation();
			}
		}
		friendsAdapter.getFinalBitmap().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(),
				FriendsRecommendFragment.class
						.getName());
		friendsAdapter.getFinalBitmap().onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ServiceLocator.get(FriendEvents.class).removeListener(
				this, 4377);
		friendsAdapter.getFinalBitmap().onDestroy();
		friendsAdapter.getFinalBitmap().exitTasksEarly(true);
		friendsInterface.destroy();
	}

	/**
	 * 初始化刷新控件
	 */
	private void initRefreshView() {
		listView.setNormalText(context.getResources().getString(
				R.string.pull_normal_title));
		listView.setReady(context.getResources().getString(
				R.string.pull_ready_title));
		listView.setRefreshingText(context.getResources().getString(
				R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A logged-out user who sees this page gets the empty view with the login button text that
		// onEmptyButtonClick recognises, and LoginActivity is started at once.
		if (isVisibleToUser) {
			if (!ServiceLocator.get(UserLogic.class)
					.isLogin()) {
				showEmptyView(false,
						getString(R.string.login_hint_tv_String),
						getString(R.string.maintenance_immediately_login));
				Intent loginIntent = new Intent(
						getActivity(), LoginActivity.class);
				startActivity(loginIntent);
			}
		}
	}

	@Override
	public void onReload() {
		Intent userlogin = new Intent(getActivity(), LoginActivity.class);
		startActivity(userlogin);

	}

	/**
	 * 请求好友数据
	 */
	final void loadFirstPage() {
		// Client type "141" gives 12, seller clients 32, and other clients 8, raised to 40 when
		// hasCar is true. page_size is fixed at 10, and lat, lon and series_id are added only when
		// set, so without a location or series only type, offset and page_size are sent.
		if (AppConfig.clientType.equals("141")) {
			requestType = 12;
		} else if (AppConfig.clientType.equals(AppConfig.SELLER_CLIENT_TYPE)) {
			requestType = 32;
		} else {
			requestType = 8;
			if (hasCar) {
				requestType += 32;
			}
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(requestType));
		params.put("offset", String.valueOf(offset));
		params.put("page_size", String.valueOf(10));
		if (!"".equals(latitude)) {
			params.put("lat", String.valueOf(latitude));

		}
		if (!"".equals(longitude)) {
			params.put("lon", String.valueOf(longitude));
		}
		if (!StringUtils.isEmpty(seriesId)) {
			params.put("series_id", String.valueOf(seriesId));
		}

		friendsInterface.searchFriends(params, new FirstPageCallback(this));
	}

	/**
	 * 请求好友数据
	 */
	final void loadNextPage() {
		// Unlike loadFirstPage, seller clients and car owners both get type 8 here and series_id
		// is never sent; only client type "141" changes it to 12.
		if (AppConfig.clientType.equals("141")) {
			requestType = 12;
		} else {
			requestType = 8;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(requestType));
		params.put("offset", String.valueOf(offset));
		params.put("page_size", String.valueOf(10));
		if (!"".equals(latitude)) {
			params.put("lat", String.valueOf(latitude));
		}
		if (!"".equals(longitude)) {
			params.put("lon", String.valueOf(longitude));
		}

		friendsInterface.searchFriends(params, new NextPageCallback(this));

	}

	/**
	 * 请求商户信息
	 */
	final void loadShops() {
		// Created on first use and reused afterwards. Without network the user sees only a toast,
		// and neither the loading indicator nor a request is started.
		if (shopsInterface == null) {
			shopsInterface = new ShopsInterface(context);
		}

		String userId = AppConfig.getUserId();
		if (NetworkUtils
				.isNetworkAvailable(getActivity())) {
			showLoading(true, getString(R.string.string_loading));
			shopsInterface.getShopInformation(userId, new ShopsCallback(this));
		} else {
			Toast.makeText(getActivity(), R.string.no_network_info,
					Toast.LENGTH_SHORT).show();
		}
	}


	/**请求定位坐标*/
	private void requestLocation() {
		// A new LocationCallback is set on the one LocationManager from onCreateView before each
		// start, so repeated resumes reuse that manager.
		locationManager.setLocationListener(new LocationCallback(this));
		locationManager.startLocation(context);
	}

}
