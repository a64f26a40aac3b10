/*
 * Lists nearby users in one pager tab, fetched around the device's current position. The first
 * time the tab becomes visible it starts a LocationManager. A successful fix is stored and turned
 * by requestNearby into lon/lat parameters plus a filter picked by the tab type, and these are
 * sent to EmergencyInterface with a NearbyResultCallback. Pull-refresh and load-more are turned
 * off, so after a successful request, showing the tab again does not reload it.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.map.adapter.NearbyAdapter;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.widget.KJListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 求救list
 */
public class EmergencyListFragment extends ViewPagerFragment{
	KJListView listView;
	FindNearbyLogic nearbyLogic;
	int type;
	NearbyAdapter adapter = null;
	Context context;
	private EmergencyInterface emergencyInterface;
	LocationResult locationResult;
	/**
	 * Set only after a location fix has led to a request. A failed fix leaves it false, so
	 * locating starts again the next time the tab is shown.
	 */
	private boolean loaded;
	private Map<String, String> requestParams;
	LocationManager locationManager;
	/**
	 * Extra values passed to startLocating, kept until the fix arrives and then handed to
	 * requestNearby.
	 */
	Object[] args;
	private FinalBitmap bitmapCache;
	int pageSize;
	private LocationEvents.LocationListener locationListener = new LocationEvents.LocationListener() {

		@Override
		public void onLocationSuc(LocationResult result) {
			locationResult = result;
			requestNearby(args);
		}

		@Override
		public void onLocationFail(String message) {
			// A failed fix stops the manager and sends no request.
			if (locationManager != null) {
				LogUtils.e("jdoe", "onActivityCreated locationManager"
						+ EmergencyListFragment.class.getName());
				locationManager.stopLocation();
			}

		}
	};
	private MessageListener dataListener = new NearbyDataListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.e("jdoe", "onAttach");
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emergencyInterface = new EmergencyInterface(context);
		nearbyLogic = FindNearbyLogic.getInstance(context);
		nearbyLogic.init();
		Bundle argument = getArguments();
		// Type 0 is used when no arguments are given.
		type = 0;
		if (argument != null) {
			type = argument.getInt("BUNDLE_INDEX_KEY");
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if(!loaded){
				startLocating();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),EmergencyListFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EmergencyListFragment.class.getName());
	}

	/**
	 * 启动定位,获取当前位置
	 */
	private void startLocating(Object... _args) {
		// When startLocating is called with no arguments, Java passes an empty array, not null, so
		// args ends up empty rather than null.
		if(_args != null){
			args = _args;
		}else{
			args = null;
		}
		// Any manager still running is stopped before a new one is made, so only one listener
		// waits for a fix.
		if (locationManager != null) {
			locationManager.stopLocation();
		}
		locationManager = new LocationManager();
		locationManager.setLocationListener(locationListener);
		locationManager.startLocation(context);
	}
	

	private void requestNearby(Object... _args) {
		requestParams = new HashMap<String, String>();
		requestParams.put("lon", locationResult.getLclatlng().getLongitude()+"");
		requestParams.put("lat", locationResult.getLclatlng().getLatitude()+"");
		// Type 0 filters with type=1 and a page size of 5, and type 1 filters with type=2 and a
		// page size of 4. Type 2 sends sex=3 and also starts nearbyLogic.load for page 1. Any
		// other type sends only lon and lat.
		switch (type) {
		case 0:
			requestParams.put("type", 1 + "");
			pageSize = 5;
			break;
		case 1:
			requestParams.put("type", 2 + "");
			pageSize = 4;
			break;
		case 2:
			requestParams.put("sex", "3");
			nearbyLogic.load(1, requestParams, false, _args);
			break;
		}
		loaded = true;
		// The interface request is sent for every type, including type 2, which has also gone
		// through nearbyLogic.
		emergencyInterface.getNearbyUsers(requestParams, new NearbyResultCallback(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateView(R.layout.find_nearby_list, container, context);
		listView = (KJListView) view.findViewById(R.id.myKJListView);
		showLoadView(true, new String[] { context.getString(com.renvenix.golo3.map.R.string.string_loading) });
		listView.setOnItemClickListener(new EmergencyItemClickListener(this));
		initAdapter();
		return view;
	}



	private void initAdapter() {
		bitmapCache = new FinalBitmap(context);
		adapter = new NearbyAdapter(context, true);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmapCache, false, true));
		listView.setPullRefreshEnable(false);// 是否可以下拉刷新
		listView.setPullLoadEnable(false);// 是否可以上拉加载更多
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the location here keeps the manager from running after the fragment is
		// destroyed.
		if (locationManager != null) {
			locationManager.stopLocation();
			locationManager = null;
		}
	}
}
