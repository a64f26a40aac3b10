/*
 * Shows a list of places near the device that match the keywords from the starting Intent.
 * onCreate sets up the list and starts a location request. The first successful fix triggers one
 * nearby search, and each search response is appended to ResultAdapter. Load-more only widens the
 * radius while the list is still empty. Each row can start walking navigation from the stored fix,
 * open ReserveActivity or open the dialer, and the right title button switches to the map screen
 * for the same keywords.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.logic.mode.PoiSearchListener;
import com.renvenix.golo3.map.manager.DistanceUtil;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PoiSearchResultListActivity extends BaseActivity implements
		PoiSearchListener, LocationEvents.LocationListener {
	private LocationManager locationManager;
	MapManager mapManager;
	private ResultAdapter adapter;
	double longitude;
	double latitude;
	/**
	 * Radius passed to searchNearby. loadMore adds 1000 each time the list is still empty, so
	 * searches go 5000, 6000, 7000 and so on. pageIndex and pageSize are passed unchanged on every
	 * search.
	 */
	int searchRadius = 5000;
	int pageIndex = 0;
	int pageSize = 20;
	/**
	 * The first good fix from onLocationResult, used as the origin for row distances and
	 * navigation. It is null until that fix arrives.
	 */
	private LcLatlng currentLocation;

	private KJListView listView;
	String keywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("keywords")) {
			keywords = getIntent().getStringExtra("keywords");
		}
		// The keywords also serve as the title. If the extra is absent, keywords stays null and is
		// passed as null to the title and to every search.
		initView(keywords, R.layout.group_record_list, com.renvenix.golo3.map.R.drawable.titlebar_map_icon);
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		// Pull-to-refresh is off and its onRefresh is empty. Only pull-to-load-more is wired, and
		// it goes to loadMore.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);

		listView.setNormalText(getResources().getString(R.string.pull_normal_title));
		listView.setReady(getResources().getString(R.string.pull_ready_title));
		listView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
		listView.setDividerHeight((int) resources
				.getDimension(com.renvenix.golo3.map.R.dimen.dp_10));
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		adapter = new ResultAdapter();
		listView.setAdapter(adapter);
		locationManager = new LocationManager();
		locationManager.setLocationListener(this);
		mapManager = new MapManager(this);
		mapManager.setPoiSearchListener(this);
		// 开始定位
		locationManager.startLocation(context);
		// The loading view is hidden in onSearchResult, so it stays up until a location fix has
		// led to a search response.
		setLoadViewVisibleOrGone(true);
		// startNavigation reuses this one info object for every row click and overwrites its
		// fields each time.
		naviInfo = new MapUriDescriptionInfo();
		naviManager = new NaviManager(this, mapManager.getMapType());
	}

	@Override
	protected void rightClick(int rightId) {
		super.rightClick(rightId);
		Intent intent = new Intent(this, PoiSearchResultMapActivity.class);
		// Passes the same keywords so the map screen shows the same search.
		intent.putExtra("keywords", keywords);
		skipActivity(this, intent);
	}

	@Override
	public void onLocationResult(int status, LocationResult result) {
		// Only the first good fix is needed: it is stored and one search starts from it, so
		// further updates are stopped then.
		// 定位成功
		if (status == 0) {
			// A non-zero status, or a fix without a position, is ignored, and location updates
			// keep running.
			if (result != null && result.getLclatlng() != null
					&& mapManager != null) {
				locationManager.stopLocation();

				currentLocation = result.getLclatlng();
				latitude = result.getLclatlng().getLatitude();
				longitude = result.getLclatlng().getLongitude();

				// The first search uses page 0 and the current radius, which is 5000 unless
				// loadMore has already widened it.
				mapManager.searchNearby(keywords, latitude, longitude,
						pageSize, pageIndex, searchRadius);
			}

		}
	}

	@Override
	public void onSearchResult(MapPopupInfo info) {
		// Empty or missing results add no rows, but the loading view and the list's load state are
		// still reset. This keeps a failed search from leaving the spinner running.
		if (info != null && info.getResults() != null && info.getResults().size() > 0) {
			adapter.addItems(info.getResults());
		}
		setLoadViewVisibleOrGone(false);
		listView.stopRefreshData();
	}

	// 搜索结果列表的适配器
	class ResultAdapter extends BaseAdapter {

		/**
		 * Only ever appended to; nothing in this class removes items.
		 */
		private List<LocationSuggestion> items = new ArrayList<LocationSuggestion>();

		public void addItems(List<LocationSuggestion> model) {

			items.addAll(model);
			this.notifyDataSetChanged();
		}

		/**
		 * Returns the same value as getCount. loadMore uses it to tell whether any result has
		 * arrived yet.
		 */
		public int getItemCount() {
			return items.size();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused, so the listeners
			// set below always belong to this position's item.
			View view = LayoutInflater.from(context).inflate(
					R.layout.poisearch_resultlist_item, null);

			TextView name = (TextView) view.findViewById(R.id.name);
			TextView distance = (TextView) view.findViewById(R.id.distance);
			TextView address = (TextView) view.findViewById(R.id.address);
			TextView go = (TextView) view.findViewById(R.id.go);
			TextView call = (TextView) view.findViewById(R.id.call);

			final LocationSuggestion bean;
			if (items != null && items.size() > 0) {
				bean = items.get(position);
				if (bean != null) {
					// position + 1 is added as numbers before the string joins, so rows are
					// numbered from 1: position 0 shows "1.Name".
					name.setText(position + 1 + "." + bean.getName());
					address.setText(bean.getAddress());

					// DistanceUtil's value is divided by 1000, rounded half-up to one decimal and
					// given a km suffix. For example, 1260 becomes 1.26 and shows as 1.3km, and
					// 940 shows as 0.9km.
					double distanceNumber = DistanceUtil.getDistance(currentLocation,
							new LcLatlng(bean.getLatitude(), bean.getLongitude()));
					BigDecimal b = new BigDecimal((distanceNumber / 1000));
					distanceNumber = b.setScale(1, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					distance.setText(distanceNumber + "km");

					// Both the go button and the address text start navigation to this item.
					go.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startNavigation(bean);
						}
					});
					
					address.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							startNavigation(bean);
						}
					});

					// Tapping elsewhere in the row opens ReserveActivity with the item under
					// "listItems" and "from" set to 1.
					view.findViewById(R.id._layout).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											ReserveActivity.class);
									intent.putExtra("listItems", bean);
									intent.putExtra("from", 1);
									skipActivity(context, intent);
								}
							});

					call.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_DIAL only opens the dialer with the number filled in. For
							// items without a phone number, the button does nothing.
							if (!StringUtils.isEmpty(bean.getPhone())) {
								Uri uri = Uri
										.parse("tel:" + bean.getPhone());
								Intent intent = new Intent();
								intent.setAction(android.content.Intent.ACTION_DIAL);
								intent.setData(uri);
								startActivity(intent);
							}
						}
					});
				}
			}
			return view;
		}
		

		/**
		 * Nothing happens until a location fix has set currentLocation. The stored fix object
		 * itself is relabelled as the start point, and the item's coordinates become the end
		 * point. Both points are marked BD09, and the city and address sent are the destination
		 * item's, in walking mode.
		 */
		private void startNavigation(LocationSuggestion bean) {
			if (currentLocation != null) {
				currentLocation.setDescription(
						resources.getString(R.string.map_navi_start_address));
				currentLocation
						.setType(LcLatlng.MAP_POINT_BD09);
				naviInfo.setsPoint(currentLocation);
				LcLatlng elc = new LcLatlng(bean.getLatitude(),
						bean.getLongitude());
				elc.setDescription(
						getString(R.string.map_navi_end_address));
				elc.setType(LcLatlng.MAP_POINT_BD09);
				naviInfo.setePoint(elc);
				naviInfo.setCityName(bean.getCity());
				naviInfo.setsAddress(bean.getAddress());
				naviInfo.setLineType("0");
				naviInfo.setMode("walking");
				naviInfo.setSrc("golo");
				naviManager.startNavi(naviInfo);
			}
		}
	}

	@Override
	public void loadMore() {
		// Load-more never asks for a later page. While no result has arrived, it repeats the
		// page-0 search with the radius 1000 m wider (5000 then 6000). Once any rows exist, it
		// only ends the load state and shows the no-more-data toast.
		if (adapter.getItemCount() == 0) {
			searchRadius = searchRadius + 1000;
			mapManager.searchNearby(keywords, latitude, longitude,
					pageSize, pageIndex, searchRadius);
		} else {
			listView.stopRefreshData();
			Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private NaviManager naviManager = null;
	private MapUriDescriptionInfo naviInfo;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates in case no successful fix ever arrived to stop them in
		// onLocationResult.
		if (locationManager != null) {
			locationManager.stopLocation();
		}
		naviManager = null;
	}
}
