/*
 * Lists businesses for a search passed in by intent, either a keyword or a JSON set of conditions
 * with readable filter text. onCreate reads the extras, sets up the list, registers with BusiLogic
 * and creates a LocationManager, then starts loading: business type 100 is requested at once,
 * other types only with a valid location, otherwise a location fix is requested first. Each
 * request builds a parameter map, adds location and search terms and hands it to BusiLogic.
 * Replies arrive through onMessageReceive and are handled on the UI thread; onDestroy releases the
 * logic and the image loader.
 */
package com.renvenix.golo3.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.o2o.adapter.BusinessAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBusinessResultActivity extends BaseActivity implements
		MessageListener {
	KJListView listView;
	BusiLogic busiLogic;
	BusinessAdapter adapter = null;
	int commPage;
	String lon, lat;
	public int serType = 1;
	int businessType = 1; // 附近与商城标示
	private String searchLabel;
	private String searchName;
	private String searchFilter;
	private FinalBitmap bitmapLoader;
	private RelativeLayout filterLayout;
	LocationManager locationManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.result_cargroup_search,
				R.layout.activity_cargroup_seach_result, new int[0]);
		listView = (KJListView) this.findViewById(R.id.kjlv_car_group_search_result);
		filterLayout = (RelativeLayout) this.findViewById(R.id.tv_search_filter);
		initData();
		// The readable filter strip is shown only when filter text was passed in.
		if (!StringUtils.isEmpty(searchFilter)) {
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showFilter(context, filterLayout, searchFilter);
		} else {
			filterLayout.setVisibility(View.GONE);
		}
		initListeners();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Missing type extras fall back to 1; label, name and filter may be null.
		serType = getIntent().getIntExtra("currSerType", serType);
		businessType = getIntent().getIntExtra("businessType", 1);
		searchLabel = getIntent().getStringExtra("search_lable");
		searchName = getIntent().getStringExtra("search_name");
		searchFilter = getIntent().getStringExtra("search_filter");
		bitmapLoader = new FinalBitmap(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new BitmapScrollListener(bitmapLoader,
				false, true));
		busiLogic = new BusiLogic(context);
		busiLogic.setListener(serType, this);
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		initLocation();
		loadData(); // 加载数据
	}

	private void initListeners() {
		listView.setNormalText(context.getString(R.string.pull_normal_title));
		listView.setReady(context.getString(R.string.pull_ready_title));
		listView.setRefreshingText(context
				.getString(R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setOnRefreshListener(new ResultRefreshListener(this));
	}

	private void initLocation() {
		locationManager = new LocationManager();
		locationManager.setListener(new ResultLocationListener(this));
	}

	/**
	 * Always restarts at page 1. String.valueOf turns a null coordinate into the text "null";
	 * requestData overwrites both values only when both are non-empty.
	 */
	final void requestFirstPage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("busiType", String.valueOf(businessType));
		params.put("lon", String.valueOf(lon));
		params.put("lat", String.valueOf(lat));
		params.put("sub_type", String.valueOf(serType));
		commPage = 1;
		params.put("comm_page", String.valueOf(commPage));
		requestData(params, true);
	}

	private void loadData() {
		// Type 100 skips the location check; other types need a parsed, valid lon/lat pair.
		if (businessType == 100) {
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			requestFirstPage();
		} else {
			if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(lat)
					&& busiLogic.isValidLocation(Float.parseFloat(lon),
							Float.parseFloat(lat))) {
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				requestFirstPage();
			} else {
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				requestNearby(context, serType);
			}
		}
	}

	/**
	 * Requests data directly when the stored coordinates are valid, otherwise asks the location
	 * manager for a fix.
	 */
	public void requestNearby(Context context, int serType) {
		if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(lat)
				&& busiLogic.isValidLocation(Float.parseFloat(lon),
						Float.parseFloat(lat))) {
			requestFirstPage();
		} else {
			locationManager.requestLocation(context);
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData(Map<String, String> params, boolean isPull) {
		if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			// 有位置时附带位置参数
			if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(lat)) {
				params.put("lon", lon);
				params.put("lat", lat);
			}
			// A JSON label wins over the keyword: each of its keys is copied into params and
			// replaces any earlier value, so {"sub_type":"3"} would replace the service type.
			// Without a label the keyword goes under "keywords". A parse error hides the loading
			// view, but the request is still sent with the keys copied so far.
			if (searchLabel != null) {
				// 加载条件
				try {
					JSONObject json = NBSJSONObjectInstrumentation.init(searchLabel);
					Iterator<String> i = json.keys();
					while (i.hasNext()) {
						String key = i.next();
						params.put(key, json.getString(key));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					setLoadViewVisibleOrGone(false);
				}
			} else {
				params.put("keywords", searchName);
			}
			busiLogic.loadBusinesses(params, isPull);
		} else {
			listView.stopRefreshData();
			if (busiLogic.isBusinessNotLoaded(serType)) {
				setLoadViewVisibleOrGone(false);
			} else {
				Toast.makeText(context,
						getString(R.string.network_ineffective),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onMessageReceive(Object id, int type, Object... obj) {
		// Replies are wrapped in MessageHandler and run on the UI thread, so handling may touch
		// views whatever thread the logic calls from.
		runOnUiThread(new MessageHandler(this, obj, type));
	}

	/**
	 * 更新筛选条件显示状况
	 */
	final void updateFilterLayout() {
		// With filter text, bodyView is shown and pushed down by a top margin of the dp_48
		// dimension; without it bodyView is hidden.
		if (!StringUtils.isEmpty(searchFilter)) {
			bodyView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0,
					0);
			bodyView.setLayoutParams(params);
		} else {
			bodyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bitmapLoader.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		bitmapLoader.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stored results are cleared, pending requests cancelled and the listener removed before
		// the image loader is shut down and dropped.
		if (busiLogic != null) {
			busiLogic.clearBusinesses();
			busiLogic.cancel();
			busiLogic.removeListener(this);
		}
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}
}
