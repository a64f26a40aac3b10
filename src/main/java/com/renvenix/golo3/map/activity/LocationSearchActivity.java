/*
 * Shows a map screen whose layout and behaviour are chosen by the "type" intent extra: showing a
 * fixed point (1), picking a position (2), a driving or walking route to a point (4), a car marker
 * with navigation (5), or a place search for any other value. onCreate reads the extras and builds
 * the views, and addMapListeners places markers or wires search callbacks; it runs again when map
 * notification 21 or 22 arrives. onLocated receives the device fix and either fills in the address
 * or starts the route search. The fields locationResult, routeMode, routeRequested and
 * locationFound tie location callbacks to button clicks, so a route is only requested once a fix
 * exists. A picked place goes back to the caller as the "result" extra.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationListener;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.SearchPopupView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;

/**
 * 获取行驶路线 //百度地图SDK
 */
public class LocationSearchActivity extends GoloMapBaseActivity implements
		GoloMapBaseActivity.MapStateListener, MarkerClickListener, LocationListener,
		LocationListener.MapSearchCallback, SearchPopupView.ItemClickListener {
	private View mapSetView, searchLayout;
	private GeoCoder geoCoder;
	private ImageButton posButton, bigButton, smallButton;
	private TextView trafficButton, drivingView, walkView,
			hourView, minuteView, mileageView;
	TextView addressView;
	private Intent intent;
	private RelativeLayout routeLayout;
	private String type, address;
	String searchText;
	private EditText searchInput;
	private LcLatlng point;
	/**
	 * Latest device fix or chosen place. It is null until one is known, and both confirm paths
	 * refuse to return without it.
	 */
	LocationResult locationResult;
	/**
	 * Default city name, replaced by the located city in onLocated and by the suggestion's city
	 * when a suggestion is clicked.
	 */
	String cityName = "深圳";
	/**
	 * Set by suggestion clicks in onSearchSuggestionClick and cleared again by the search clear
	 * button.
	 */
	boolean fromGeocode = false, fromReverse = false;
	ImageView searchClear;
	SearchPopupView searchPopup;
	private View markerView = null;
	public int markerIcon;
	private ImageView carIconView, directionButton;
	private LinearLayout headIconLayout, directionLayout;
	private TextView myAddressView;
	private NaviManager routeOverlay = null;
	private MapUriDescriptionInfo navInfo;
	/**
	 * Becomes true on the first successful fix. The driving and walking buttons only search once
	 * it is true.
	 */
	private boolean locationFound = false;
	/**
	 * True when a button click has already started a route search, so onLocated does not start a
	 * second one. Every onClick resets it first.
	 */
	private boolean routeRequested = false;
	/**
	 * Mode picked by a button before a fix arrived, or -1 for none. onLocated uses it once and
	 * then resets it to -1.
	 */
	private int routeMode = -1; // 0:驾车, 1:步行

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
		intent = getIntent();
		// Every branch calls equals on type, so the caller must always send this extra.
		type = intent.getStringExtra("type");
		address = intent.getStringExtra("address");
		// Type 1 checks point for null, but types 4 and 5 use it directly, so callers of those
		// types must send it.
		if (intent.hasExtra("point")) {
			point = (LcLatlng) intent.getSerializableExtra("point");
		}
		// Without this extra markerIcon stays 0, and type 1 swaps 0 for a default icon in
		// addMapListeners.
		if (intent.hasExtra("image")) {
			markerIcon = intent.getIntExtra("image", 0);
		}
		setupViewsByType();
		bindClickListeners();
	}

	// type: 1 显示位置, 2 选取位置, 4 路线, 5 车辆位置及导航, 其他为搜索选点
	private void setupViewsByType() {
		if (type.equals("1")) {
			addSubContentView(getString(R.string.position),
					R.layout.map_location_layout);
		} else if (type.equals("2")) {
			// Only type 2 gets a right title-bar icon. rightClick returns the current
			// locationResult to the caller.
			addSubContentView(getString(R.string.get_position_title),
					R.layout.map_location_layout,
					new int[] { com.renvenix.golo3.map.R.drawable.titlebar_sure_icon });
		} else if (type.equals("4")) {
			addSubContentView(getString(R.string.route_title),
					R.layout.map_location_layout);
		} else if (type.equals("5")) {
			addSubContentView(getString(R.string.position),
					R.layout.map_location_layout);
			// Type 5 uses a custom marker view that shows the address and a direction icon in
			// place of the head icon. Marker clicks go to onMarkerClick, which starts navigation
			// through routeOverlay.
			markerView = inflater.inflate(R.layout.map_car_posi_marker_layout,
					null);
			headIconLayout=(LinearLayout) markerView.findViewById(R.id.head_icon_layout);
			directionLayout=(LinearLayout) markerView.findViewById(R.id.direction_layout);
			headIconLayout.setVisibility(View.GONE);
			directionLayout.setVisibility(View.VISIBLE);
			myAddressView = (TextView) markerView.findViewById(R.id.my_address);
			directionButton = (ImageView) markerView
					.findViewById(R.id.direction_btn);
			carIconView = (ImageView) markerView.findViewById(R.id.car_icon);
			carIconView.setImageResource(R.drawable.myposition);
			mapManager.setMarkerClickListener(this);
			myAddressView.setText(address);
			navInfo = new MapUriDescriptionInfo();
			routeOverlay = new NaviManager(this, mapManager.getMap());
		} else {
			// Every other type, including 3, gets the search header. initSearchViews must run
			// after initBaseView so that its findViewById calls find the inflated views.
			initBaseView(R.layout.map_location_layout);
			initSearchViews();
		}

		// These controls exist in the shared map_location_layout, so they are looked up after
		// every branch.
		mapSetView = findViewById(R.id.map_set);
		posButton = (ImageButton) findViewById(R.id.pos);
		bigButton = (ImageButton) findViewById(R.id.big);
		smallButton = (ImageButton) findViewById(R.id.small);
		trafficButton = (TextView) findViewById(R.id.traffic);
		addressView = (TextView) findViewById(R.id.address);
		routeLayout = (RelativeLayout) findViewById(R.id.route_layout);
		drivingView = (TextView) findViewById(R.id.driving);
		walkView = (TextView) findViewById(R.id.walk);
		hourView = (TextView) findViewById(R.id.timehour);
		minuteView = (TextView) findViewById(R.id.timemin);
		mileageView = (TextView) findViewById(R.id.mileage);
		// Driving starts selected, which matches onLocated falling back to mode 1 (driving) when
		// no button was pressed.
		drivingView.setSelected(true);
		// The show-only, route and car types hide the map settings and the address line.
		if (type.equals("1")
				|| type.equals("4")
				|| type.equals("5")) {
			mapSetView.setVisibility(View.GONE);
			addressView.setVisibility(View.GONE);
		}
		if (type.equals("4")) {
			routeLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initSearchViews() {
		findViewById(com.renvenix.golo3.map.R.id.title_layout).setVisibility(View.VISIBLE);
		findViewById(com.renvenix.golo3.map.R.id.title_left_layout).setOnClickListener(this);
		findViewById(R.id.add_confirm).setOnClickListener(this);
		searchInput = ((EditText) findViewById(R.id.search_input));
		searchClear = (ImageView) findViewById(R.id.search_clear);
		searchLayout = findViewById(R.id.search_layout);
		searchClear.setOnClickListener(this);
		searchInput.addTextChangedListener(new PlaceSearchWatcher(this));
	}

	private void bindClickListeners() {
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		// setMapStateListener routes follow-state changes to onStateChanged, which swaps the
		// position button icon.
		setLocateEnabled(true);
		setMapStateListener(this);
		drivingView.setOnClickListener(this);
		walkView.setOnClickListener(this);
	}

	@Override
	public void onLocated(boolean ok, LocationResult bdLocation) {
		// Failed fixes are ignored, so locating simply continues.
		if (ok) {
			locationFound = true;
			locationResult = bdLocation;
			cityName = locationResult.getCityName();
			// For type 4, if no click has started a route yet, the fix becomes the start and point
			// the destination. For example, tapping walk before any fix leaves routeMode 1, so the
			// search here uses mode 2 (walking) and then clears routeMode.
			if (type.equals("4") && !routeRequested) {
				LoadingDialog.show(this, getString(com.renvenix.golo3.map.R.string.string_loading));
				mapManager.clearOverlays();
				LogUtils.debug("LocationSearchActivity", "onClick2222:"+routeMode);
				if (routeMode == 0) {
					mapManager.searchRoute(locationResult.getLclatlng(), point,
							R.drawable.share_city_select, markerIcon,
							1);
				} else if (routeMode == 1) {
					mapManager.searchRoute(locationResult.getLclatlng(), point,
							R.drawable.share_city_select, markerIcon,
							2);
				}else{
					mapManager.searchRoute(locationResult.getLclatlng(), point,
							R.drawable.share_city_select, markerIcon,
							1);
				}
				routeMode = -1;
				// Locating stops after the first good fix in both branches. The position button
				// restarts it.
				stopLocating();
			} else {
				addressView.setText(locationResult.getAddress());
				// Type 5 keeps the camera on the car marker instead of moving to the device.
				if (!type.equals("5")) {
					moveToLocation(bdLocation);
				}
				stopLocating();
			}
		}
	}

	@Override
	public void onStateChanged(boolean followState) {
		if (followState) {
			posButton.setBackgroundResource(R.drawable.map_north);
		} else {
			posButton.setBackgroundResource(R.drawable.map_poin);
		}
	}
	
	@Override
	public void addMapListeners() {
		// Every type except 1 needs the device position, so locating starts here.
		if (!type.equals("1")) {
			startLocating();
		}
		// Type 3 listens for action 21 and sends search and location callbacks to this activity.
		if (type.equals("3")) {
			mapManager.initSearch();
			mapManager.addListener(mapListener2,
					21);
			mapManager.setLocationListener((LocationListener) this);
			mapManager.setMapSearchCallback((MapSearchCallback) this);
		} else if (type.equals("1")) {
			if (point != null) {
				if (markerIcon == 0) {
					markerIcon = R.drawable.myposition;
				}
				mapManager.addMarker(false, point, markerIcon);
				mapManager.animateTo(false, point);
			}
		} else if (type.equals("4")) {
			// Type 4 listens for 22, which re-runs this method, and 23, which carries the route
			// result to updateRouteInfo.
			mapManager.addListener(mapListener2, new int[] {
					22, 23 });
			mapManager.addMarker(false, point, markerIcon);
			mapManager.animateTo(false, point);
		} else if (type.equals("5")){
			CarMarkerOptions markerOptions = new CarMarkerOptions();
			markerOptions.setPosition(point);
			markerOptions.setDraggable(false);
			// With anchor 0.5 and 0.6, the car position sits horizontally centred and 60% of the
			// way down the marker view.
			markerOptions.setAnchorX(0.5f);
			markerOptions.setAnchorY(0.6f);
			markerOptions.setView(markerView);
			mapManager.addCarMarker(markerOptions);
			mapManager.animateTo(false, point);
		}
	}

	@Override
	protected void rightClick(int i) {
		super.rightClick(i);
		if (locationResult != null) {
			Intent data = new Intent();
			// The visible address text is copied into the result, so text set by search or
			// geocoding is what the caller receives.
			locationResult.setAddress(addressView.getText().toString());
			data.putExtra("result", locationResult);
			this.setResult(RESULT_OK, data);
			AppManager.getInstance().finishActivity();
		} else {
			Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Reset first, so only a driving or walking click that actually issues a search leaves it
		// true.
		routeRequested = false;
		switch (view.getId()) {
		case com.renvenix.golo3.map.R.id.title_left_layout:
			AppManager.getInstance().finishActivity();
			break;
		case R.id.add_confirm:
			if (locationResult != null) {
				Intent data = new Intent();
				locationResult.setAddress(addressView.getText().toString());
				data.putExtra("result", locationResult);
				this.setResult(RESULT_OK, data);
				AppManager.getInstance().finishActivity();
			} else {
				Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.traffic:
			// The icon is picked from the state before toggleTraffic, so an enabled layer shows
			// the close icon as it is switched off.
			if (isLayerEnabled()) {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_close);
			} else {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_open);
			}
			toggleTraffic();
			break;
		case R.id.search_clear:
			searchInput.setText("");
			fromGeocode = false;
			fromReverse = false;
			searchText = null;
			break;
		case R.id.driving:
			// The mode is recorded even without a fix, so onLocated can run this mode later. The
			// overlays are cleared and the loading dialog shown in either case.
			routeMode = 0;
			LoadingDialog.show(this, getString(com.renvenix.golo3.map.R.string.string_loading));
			mapManager.clearOverlays();
			drivingView.setBackgroundResource(R.color.map_route_bg);
			walkView.setBackgroundResource(R.color.white);
			if (locationFound && locationResult != null) {
				LogUtils.debug("LocationSearchActivity", "onClick0000:");
				// Mode 1 asks for a driving route. The walk button passes 2.
				mapManager.searchRoute(locationResult.getLclatlng(), point,
						R.drawable.share_city_select, markerIcon,
						1);
				routeRequested = true;
			}
			break;
		case R.id.walk:
			routeMode = 1;
			LoadingDialog.show(this, getString(com.renvenix.golo3.map.R.string.string_loading));
			mapManager.clearOverlays();
			walkView.setBackgroundResource(R.color.map_route_bg);
			drivingView.setBackgroundResource(R.color.white);
			if (locationFound && locationResult != null) {
				LogUtils.debug("LocationSearchActivity", "onClick11111:");
				mapManager.searchRoute(locationResult.getLclatlng(), point,
						R.drawable.share_city_select, markerIcon,
						2);
				routeRequested = true;
			}
			break;
		case R.id.pos:
			startLocating();
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the loading dialog that the route request showed, then fills the route panel from
	 * a two-element result of distance and seconds. Any other length shows dashes and a failure
	 * toast.
	 */
	private void updateRouteInfo(Object[] objects) {
		LoadingDialog.dismiss(this);
		if (objects.length == 2) {
			int destination = Integer.parseInt(objects[0].toString());
			// Seconds become whole minutes, so 3725 becomes 62, which DateUtils.splitMinutes then
			// splits into the hour and minute fields.
			int time = Integer.parseInt(objects[1].toString()) / 60;
			int[] ints = DateUtils.splitMinutes(time + "");
			hourView.setText(ints[0] + "");
			minuteView.setText(ints[1] + "");
			DecimalFormat df = new DecimalFormat("#0.0");
			// Distance is divided by 1000 for display: 12345 gives 123450 / 10000.0 = 12.345,
			// which is formatted as "12.3".
			mileageView.setText(df.format(Math.round(destination * 10)
					/ 10000.0F));
		} else {
			hourView.setText("---");
			minuteView.setText("---");
			mileageView.setText("---");
			Toast.makeText(context, R.string.route_failt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onDestroy() {
		stopLocating();
		// Action 21 is registered by type 3, and actions 22 and 23 by type 4, in addMapListeners.
		if (mapManager.hasListener(21) || mapManager.hasListener(22)) {
			// One removeListener call covers all three actions, since the same mapListener2 was
			// registered for them.
			mapManager.removeListener(mapListener2);
		}
		routeOverlay = null;
		// Releases the GeoCoder created in onCreate.
		geoCoder.destroy();
		super.onDestroy();
	}

	MessageListener mapListener2 = new MessageListener() {

		@Override
		public void notifyReceiver(int action, Object[] objects) {
			// 21 and 22 re-run addMapListeners, and 23 passes the route result to updateRouteInfo.
			switch (action) {
			case 21:
			case 22:
				addMapListeners();
				break;
			case 23:
				updateRouteInfo(objects);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void showSearchPopup(MapPopupInfo poi) {
		if (!isFinishing()) {
			// The popup is created on first use and then reused. It is cleared before each new
			// result so old entries do not remain.
			if (searchPopup == null) {
				searchPopup = new SearchPopupView(searchLayout, context, this);
			}
			searchPopup.clear();
			searchPopup.setPopupInfo(poi);
			// Search results use show(1), and route popups use show(0).
			searchPopup.show(1);
		}
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void showRoutePopup(MapPopupInfo poi) {
		if (!isFinishing()) {
			if (searchPopup == null) {
				searchPopup = new SearchPopupView(searchLayout, context, this);
			}
			searchPopup.clear();
			searchPopup.setPopupInfo(poi);
			searchPopup.show(0);
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * registers it with the GeoCoder.
	 */
	OnGetGeoCoderResultListener geoListener = new GeoCoderResultListener(this);

	@Override
	public void onSearchSuggestionClick(LocationSuggestion poi, int areaId) {
		switch (areaId) {
		// A suggestion (area 0) fills in the text and asks for a reverse geocode of its
		// coordinates. It does not set locationResult here.
		case 0:
			fromGeocode = true;
			cityName = poi.getCity();
			searchInput.setText(poi.getAddress());
			addressView.setText(poi.getAddress());
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
					poi.getLatitude(), poi.getLongitude())));
			break;
		case 1:
			// A history entry (area 1) first clears locationResult. An entry without an address
			// then only recentres the map and leaves nothing to confirm.
			locationResult = null;
			fromReverse = true;
			LocationResult history = new LocationResult();
			history.setAddress(poi.getAddress());
			LcLatlng geoPoint = new LcLatlng(poi.getLatitude(), poi.getLongitude());
			history.setLclatlng(geoPoint);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
					poi.getLatitude(), poi.getLongitude())));
			if (StringUtils.isEmpty(poi.getAddress())) {
				searchInput.setText(poi.getName());
				addressView.setText(poi.getName());
				mapManager.setCenter(geoPoint);
			} else {
				// With an address, the history entry becomes the result, and its single marker
				// replaces all other overlays.
				locationResult = history;
				searchInput.setText(poi.getAddress());
				addressView.setText(poi.getAddress());
				mapManager.clearOverlays();
				mapManager.addMarker(false, geoPoint, R.drawable.share_city_select);
				mapManager.animateTo(false, geoPoint);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMarkerClick(int type, String data, LcLatlng point) {
		LogUtils.debug("onMarkerClick", "onMarkerClick0000:");
		// Navigation needs both a device fix and a tapped marker position. The point parameter,
		// not the field, becomes the destination.
		if(locationResult != null && point !=null){
		LogUtils.debug("direction_layout","direction_layout:"+locationResult.toString()+":"+this.point);
		navInfo.setCityName(locationResult.getCityName());
		LcLatlng geoPoint = locationResult.getLclatlng();
		geoPoint.setDescription(getString(R.string.map_navi_start_address));
		// Both ends are marked as BD09 coordinates before they are passed to the navigator, and
		// the mode is walking.
		geoPoint.setType(LcLatlng.MAP_POINT_BD09);
		navInfo.setsAddress(locationResult.getAddress());
		navInfo.setsPoint(geoPoint);
		navInfo.setLineType("0");
		navInfo.setMode("walking");
		point.setDescription(getString(R.string.map_navi_end_address));
		point.setType(LcLatlng.MAP_POINT_BD09);
		navInfo.setePoint(point);
		navInfo.setSrc("golo");
		routeOverlay.navigate(navInfo);
		}
	}
}
