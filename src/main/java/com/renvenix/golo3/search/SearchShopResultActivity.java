/*
 * Shows shop search results. onCreate reads the search mode and vehicle extras, and initData wires
 * the list, adapter and filter header, then shows a loading view and asks LocationManager for a
 * position. loadShops builds the query from coordinates, paging and either a keyword or a JSON
 * label set, and passes it to ShopsInterface with a ShopsCallback bound to this activity. In mode
 * 1 the user picks a shop, and the title bar's confirm button forwards that shop to
 * ShopBindActivity. onDestroy cancels the request, stops location and shuts down the bitmap
 * loader.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.car.vehicle.activity.ShopBindActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.shop.adapter.AttentionShopAdapter;
import com.renvenix.golo3.shop.adapter.ShopListAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SearchShopResultActivity extends BaseActivity {
	/**
	 * Points at the most recently created screen; onCreate assigns it and nothing in this class
	 * resets it.
	 */
	public static SearchShopResultActivity instance;
	/**
	 * Search mode from the "search" extra, 0 when absent. Value 1 selects the selectable
	 * AttentionShopAdapter and the confirm button; any other value selects the plain
	 * ShopListAdapter.
	 */
	int searchType;
	private String mineCarId;
	private String serialNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (getIntent().hasExtra("search")) {
			searchType = getIntent().getIntExtra("search", 0);
		}
		if(getIntent().hasExtra("mine_car_id")){
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		
		if(getIntent().hasExtra("searila_no")){
			serialNo = getIntent().getStringExtra("searila_no");
		}
		
		if (searchType == 1) {
			initView(R.string.result_cargroup_search, R.layout.shops_list,new int[] { R.drawable.titlebar_sure_icon });
		} else {
			initView(R.string.result_cargroup_search, R.layout.shops_list,new int[] {});
		}
		
		// Runs after initView because initData looks up views in the shops_list layout that
		// initView installs.
		initData();
	}

	@Override
	protected void rightClick(int right_index) {
		super.rightClick(right_index);
		// Only mode 1 creates bindAdapter, so in any other mode a button press does nothing beyond
		// the base class.
		if (bindAdapter != null&& shopEntities!= null && shopEntities.size()>0) {
			int selectedItem = bindAdapter.getSelectedPosition();
			// A position of -1 means no row has been picked yet, so the user is asked to select
			// one instead.
			if (selectedItem != -1) {
				Intent intent=new Intent(this,ShopBindActivity.class);
				intent.putExtra("pub_id", shopEntities.get(selectedItem).getShop_id());
				intent.putExtra("searila_no", serialNo);
				intent.putExtra("mine_car_id", mineCarId);
				intent.putExtra("entity", shopEntities.get(selectedItem));
				startActivity(intent);
			} else {
				Toast.makeText(context,
						getString(R.string.pl_select_attention_bus),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initData() {
		shopsInterface = new ShopsInterface(this);
		bitmap = new FinalBitmap(this);
		locationManager = new LocationManager();
		shopEntities = new ArrayList<BaseShopEntity>();
		keyword = getIntent().getStringExtra("search_name");
		searchLabel = getIntent().getStringExtra("search_lable");
		searchFilter = getIntent().getStringExtra("search_filter");
		listView = (KJListView) findViewById(R.id.shops_listview);
		filterLayout=(RelativeLayout) findViewById(R.id.tv_search_filter);
		// The filter header appears only when a non-empty filter string was passed in.
		if(!StringUtils.isEmpty(searchFilter)){
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showSearchFilter(context, filterLayout,searchFilter);
		}else{
			filterLayout.setVisibility(View.GONE);
		}
		if(searchType == 1){
			bindAdapter = new AttentionShopAdapter(SearchShopResultActivity.this,bitmap, true);
			listView.setAdapter(bindAdapter);
		}else{
			shopAdapter = new ShopListAdapter(SearchShopResultActivity.this,bitmap);
			listView.setAdapter(shopAdapter);
		}
		listView.setOnScrollListener(new BitmapScrollListener(bitmap, false,
				true));
		// 设置刷新控件
		listView.setPullRefreshEnable(false);
		// Load-more is on and pull-to-refresh is off, so the list only grows page by page.
		listView.setPullLoadEnable(true);

		listView.setOnRefreshListener(new ShopRefreshListener(this));

		listView.setOnItemClickListener(new ShopItemClickListener(this));

		locationManager
				.setLocationListener(new ShopLocationListener(this));
		// The loading view stays up until something hides it; loadShops hides it itself only on a
		// label parse failure or when there is no network.
		this.setLoadViewVisibleOrGone(true, R.string.string_loading);
		locationManager.requestLocation(SearchShopResultActivity.this);

	}

	private ShopsInterface shopsInterface;
	private FinalBitmap bitmap;
	ArrayList<BaseShopEntity> shopEntities;
	KJListView listView;
	LocationManager locationManager;
	/**
	 * Sent as they stand by loadShops; nothing in this class assigns them.
	 */
	String longitude;
	String latitude;
	private String keyword, searchLabel,searchFilter;
	AttentionShopAdapter bindAdapter;
	ShopListAdapter shopAdapter;
	private int defaultPageSize = 10;
	/**
	 * Result page to request, starting at 1.
	 */
	int page = 1;
	private RelativeLayout filterLayout;

	/**
	 * Page size as the string the request map needs; with the default of 10 it is "10".
	 */
	private String pageSize = defaultPageSize + "";

	/**
	 * Always puts lon, lat, page and page_size, then either keyword or, when the keyword is empty,
	 * every key of the searchLabel JSON object. For example labels {"type":"2"} add type=2, and a
	 * label named page would replace the paging value because put overwrites. Without network it
	 * hides the loader and shows a toast instead of sending.
	 */
	final void loadShops() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			Map<String, String> info = new HashMap<String, String>();
			info.put("lon", longitude);
			info.put("lat", latitude);
			info.put("page", page + "");
			info.put("page_size", pageSize + "");
			if (!StringUtils.isEmpty(keyword)) {
				info.put("keyword", keyword);
			} else {
				try {
					JSONObject labels = new JSONObject(searchLabel);
					Iterator<String> it = labels.keys();
					while (it.hasNext()) {
						String key = it.next();
						info.put(key, labels.getString(key));
					}
				} catch (JSONException e) {
					this.setLoadViewVisibleOrGone(false);
					e.printStackTrace();
					return;
				}
			}
			shopsInterface.searchShops(info, new ShopsCallback(this));
		} else {
			this.setLoadViewVisibleOrGone(false);
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		bitmap.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bitmap.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shopsInterface != null) {
			shopsInterface.cancelRequest();
		}
		// Location updates are stopped before the manager reference is dropped.
		if (locationManager != null) {
			locationManager.stopLocation();
			locationManager = null;
		}
		if (bitmap != null) {
			bitmap.onDestroy();
			bitmap.exitTasksEarly(true);
			bitmap = null;
		}

	}
}
