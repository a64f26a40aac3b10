/*
 * Shows a paged list of businesses for one category inside a view pager, filtered by business type
 * and, except for business type 100, by the user's location. Creating the view calls refreshData,
 * which either requests page one at once or first asks the location manager for a fix. The shared
 * BusiLogic performs each request and reports back through logicListener, which is registered
 * under the category. Pull-to-refresh and load-more rebuild the query from the page counter, and
 * onDestroy releases the listener and the adapter.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.o2o.adapter.BusinessAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BusiGoodsFragment extends ViewPagerFragment implements
		ViewPagerFragment.OnPageReloadListener, OnRefreshListener {
	/**
	 * Category read from the fragment arguments; it keys the listener registered on BusiLogic and
	 * is sent as sub_type.
	 */
	public int categoryType = -1;
	private int bundleIndex = 1;
	private BusinessAdapter adapter = null;
	BusiLogic busiLogic = null;
	BusinessActivity businessActivity;
	LocationManager locationManager = null;
	KJListView listView = null;
	/**
	 * Last page requested; onRefresh resets it to 1 and onLoadMore increments it before building
	 * the query.
	 */
	private int page = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BusinessActivity or this cast throws ClassCastException; onCreate and
		// later methods read its businessType.
		businessActivity = ((BusinessActivity) activity);
		Bundle data = this.getArguments();
		// Each argument is narrowed to byte, so values outside -128..127 wrap (200 becomes -56);
		// without arguments both fall back to -1.
		categoryType = data != null ? (byte) data.getInt("category_type") : -1;
		bundleIndex = data != null ? (byte) data.getInt("BUNDLE_INDEX_KEY") : -1;
	}

	/**
	 * 初始化GPS
	 */
	private void initLocation() {
		locationManager = new LocationManager();
		locationManager.setLocationListener(new LocationResultListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BusiLogic is shared through ServiceLocator: the first fragment creates and registers it,
		// and later ones reuse it and only add their own listener.
		busiLogic = ServiceLocator.get(BusiLogic.class);
		if (busiLogic == null) {
			busiLogic = new BusiLogic(businessActivity);
			ServiceLocator.register(busiLogic);
		}
		// logicListener is a field initialised at construction, so it already exists here;
		// onDestroy removes it again.
		busiLogic.setListener(categoryType, logicListener);
		// The location manager is built only for business types other than 100, the one case where
		// refreshData never reaches locateAndLoad.
		if (businessActivity.businessType != 100) {
			initLocation();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = loadView(R.layout.business_services_layout,container, businessActivity);
		setOnPageReloadListener(this);
		listView = (KJListView) view.findViewById(R.id.services_lvi);
		// Starts the first load right after listView is found, so listView is set before any
		// request can fail.
		refreshData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same class name, so the statistics service
		// can time the page.
		StatService.onPageStart(getActivity(), BusiGoodsFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), BusiGoodsFragment.class.getName());
	}

	public void refreshData() {
		boolean isInvalidate = false;
		// Type 100 needs no position; other types load at once only when BusiLogic already holds a
		// valid location, otherwise the loading text says locating and a fix is requested.
		if (businessActivity.businessType == 100) {
			isInvalidate = true;
		} else {
			isInvalidate = busiLogic.isValidLocation(busiLogic.invalidLongitude,busiLogic.invalidLatitude);
		}
		if (isInvalidate) {
			showLoading(true, getString(R.string.string_loading));
			initData2();
		} else {
			showLoading(true, getString(R.string.locating));
			locateAndLoad(businessActivity, categoryType);
		}
	}

	final void initData2() {
		// Always asks for page 1 with the refresh flag set, whatever the page field holds.
		requestData(buildParams(1), true);
		Log.d("BusiGoodsFragment", "initData() " + bundleIndex);
	}

	/**
	 * 
	 * 获取翻页数据
	 * 
	 * @param page
	 * @return
	 */
	private Map<String, String> buildParams(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("busiType", String.valueOf(businessActivity.businessType));
		params.put("lon", String.valueOf(busiLogic.invalidLongitude));
		params.put("lat", String.valueOf(busiLogic.invalidLatitude));
		params.put("sub_type", String.valueOf(categoryType));
		params.put("comm_page", String.valueOf(page));
		// Sort order is fixed to 5, and only page and location vary between calls; for example,
		// onLoadMore from page 1 sends comm_page 2 with the same lon and lat.
		params.put("sort_type", "5");
		return params;
	}

	final void initList() {
		// The first call wires the pull texts, the listeners and the adapter, with pull refresh
		// and load more both off; later calls only tell the existing adapter to refresh.
		if (adapter == null) {
			listView.setPullLoadEnable(false);
			listView.setNormalText(getActivity().getString(R.string.pull_normal_title));
			listView.setReady(getActivity().getString(R.string.pull_ready_title));
			listView.setRefreshingText(getActivity().getString(R.string.pull_refreshing_title));
			listView.setRefreshTime(new Date().toLocaleString());
			listView.setOnRefreshListener(this);
			listView.setPullRefreshEnable(false);
			listView.setOnItemClickListener(new BusiGoodsItemClickListener(this));
			adapter = new BusinessAdapter(getActivity(), categoryType,
					businessActivity.businessType);
			listView.setAdapter(adapter);
		} else {
			adapter.refresh();
		}
	}

	/**
	 * 
	 * 请求数据
	 * 
	 * @param params
	 * @param isRefresh
	 */
	private void requestData(Map<String, String> params, boolean isRefresh) {
		// Without a network no request is made and the refresh indicator stops. The message fills
		// the page when this category has nothing loaded yet, and is a short toast when earlier
		// results are still shown.
		if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			busiLogic.loadBusinesses(params, isRefresh);
		} else {
			listView.stopRefresh();
			boolean isNotBusinessLoaded = busiLogic
					.isBusinessNotLoaded(categoryType);
			if (isNotBusinessLoaded) {
				showLoading(false,getString(R.string.network_ineffective));
			} else {
				Toast.makeText(businessActivity,getString(R.string.network_ineffective),Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestData(buildParams(page), true);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: with page at 1 this requests page 2 and leaves page at 2.
		requestData(buildParams(++page), false);
	}

	private final MessageListener logicListener = new BusiLogicListener(this);

	@Override
	public void onPageReload() {
		refreshData();
	}

	/**
	 * @param context
	 * @param category
	 */
	public void locateAndLoad(Context context, int category) {
		boolean isInvalidate = busiLogic.isValidLocation(
				busiLogic.invalidLongitude, busiLogic.invalidLatitude);
		if (isInvalidate) {
			initData2();
		} else {
			// Reached only when BusiLogic has no valid location; it needs locationManager, which
			// exists only for business types other than 100.
			locationManager.requestLocation(context);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (busiLogic != null) {
			// Removes this fragment's listener from the shared BusiLogic so it is not called after
			// destruction.
			busiLogic.removeListener(logicListener);
		}
		if (null != adapter) {
			adapter.release();
		}
		if(locationManager != null){
			locationManager=null;
		}
	}

}
