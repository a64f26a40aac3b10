/*
 * Screen for adding an electronic fence on the map: the user frames an area in the capture view,
 * can search for a place to centre on, and confirms to save. On creation it reads the fence id and
 * title from the intent and registers for car-location and city messages. Once the map is ready it
 * asks for the car position, and a missing position falls back to device locating. Confirming
 * converts the capture rectangle's corners to map coordinates and reverse-geocodes both into one
 * AreaCallback wrapping a SaveEfenceTask, while typed search text goes through SearchTextWatcher.
 */
package com.renvenix.golo3.map.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MapSearchCallback;
import com.renvenix.golo3.map.manager.GeoSearchManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CaptureView;
import com.renvenix.golo3.view.SearchPopupView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Map;

public class AddEfenceActivity extends GoloMapBaseActivity implements
		GoloMapBaseActivity.MapStateListener, MapSearchCallback,
		MapSearchCallback.LocationListener, MessageListener,
		SearchPopupView.ItemClickListener {
	private ImageButton posButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private EfenceLogic efenceLogic;

	/** 当前城市 */
	private String cityName = "深圳";

	/** 标题 */
	private TextView titleText;
	private EditText searchInput;

	/** 当前车辆的位置 */
	private LcLatlng carLatlng;
	/** 输入变化前的搜索文本 */
	private String lastSearchText;
	private ImageView searchClearIcon;
	private ImageView confirmIcon;
	private RelativeLayout titleLayout;

	String efenceId;
	String efenceTitle;
	/**
	 * True after a suggestion was picked, so the text it sets runs a POI search instead of another
	 * suggestion request.
	 */
	private boolean fromSuggestion = false;
	/**
	 * True once a concrete result is chosen; it keeps the text set for that result from starting
	 * another search.
	 */
	private boolean locationSelected = false;
	private ImageView titleSearchIcon;
	private CaptureView captureView;
	private LinearLayout searchLayout;
	private TextView cancelText;
	SearchPopupView searchPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		efenceId = getIntent().getStringExtra(EditEfenceSetting.KEY_SERIAL_NO);
		efenceTitle = getIntent().getStringExtra(EditEfenceSetting.KEY_GROUP_ID);
		efenceLogic = EfenceLogic.getInstance(this);
		// Views are looked up first because setupListeners attaches listeners to them.
		initViews();
		setupListeners();
	}

	private void initViews() {
		initBaseView(R.layout.map_efence_add);
		posButton = (ImageButton) findViewById(R.id.pos);
		posButton.setVisibility(View.VISIBLE);
		zoomInButton = (ImageButton) findViewById(R.id.big);
		zoomOutButton = (ImageButton) findViewById(R.id.small);
		captureView=(CaptureView) findViewById(R.id.captureView);
		searchInput = (EditText) findViewById(R.id.search_input);
		titleText = (TextView) findViewById(com.renvenix.golo3.map.R.id.title_text);
		searchClearIcon = (ImageView) findViewById(R.id.search_clear);
		titleSearchIcon = (ImageView) findViewById(R.id.title_search_image);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		confirmIcon = (ImageView) findViewById(R.id.add_confirm);
		cancelText = (TextView) findViewById(R.id.add_cancel);
		titleLayout = (RelativeLayout) findViewById(R.id.efence_add_title);

	}

	private void setupListeners() {
		setLocateEnabled(true);
		setMapStateListener(this);

		posButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		findViewById(com.renvenix.golo3.map.R.id.title_left_layout).setOnClickListener(this);
		confirmIcon.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		searchClearIcon.setOnClickListener(this);
		titleSearchIcon.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher());

		mapManager.setLocationListener(this);
		mapManager.setSearchCallback(this);
		// 6: 车辆位置，21: 当前城市
		efenceLogic.addListener(this, 6);
		mapManager.addListener(this, 21);
	}

	@Override
	public void addMapListeners() {
		// Without a fence id no car position is requested, so the map shows only what device
		// locating provides.
		if (!StringUtils.isEmpty(efenceId)) {
			efenceLogic.queryCarLocation(efenceId);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.pos:
			startLocating();
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		case R.id.add_confirm:
			captureEfenceBounds(new SaveEfenceTask(this));
			break;
		case R.id.add_cancel:
			setSearchMode(false );
			break;
		case com.renvenix.golo3.map.R.id.title_left_layout:
			AppManager.getInstance().finishActivity();
			break;
		case R.id.title_search_image:
			setSearchMode(true);
			break;
		case R.id.search_clear:
			// Clearing the text runs SearchTextWatcher with the old flags, which for empty text
			// only hides the clear icon. The flags are reset afterwards so the next typing asks
			// for suggestions.
			searchInput.setText("");
			confirmIcon.setVisibility(View.GONE);
			cancelText.setVisibility(View.VISIBLE);
			fromSuggestion = false;
			locationSelected = false;
			lastSearchText = null;
			break;
		}
	}

	/**
	 * 根据搜索标志为titlebar设置显示
	 * @param isSearch 是否为搜索模式
	 */
	private void setSearchMode(boolean isSearch){
		if (isSearch) {
			titleText.setVisibility(View.GONE);
			confirmIcon.setVisibility(View.GONE);
			cancelText.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			titleSearchIcon.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			confirmIcon.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.GONE );
			searchLayout.setVisibility(View.GONE);
			titleSearchIcon.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onLocated(boolean success, LocationResult result) {
		if (success) {
			cityName = result.getCityName();
			moveToLocation(result);
			resumeLocating();
		}
	}

	@Override
	public void onStateChanged(boolean locateEnabled) {
		if (locateEnabled) {
			posButton.setBackgroundResource(R.drawable.map_north);
		} else {
			posButton.setBackgroundResource(R.drawable.map_poin);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener registered on EfenceLogic in setupListeners.
		efenceLogic.removeListener(this);
	}

	public void captureEfenceBounds(EfenceDetailActivity.BoundsCallback callback) {
		// Cleared on every capture so corner state from an earlier confirm does not carry into
		// this one.
		cornerIndex = 0;
		cornerOne = null;
		cornerTwo = null;
		AreaCallback areaCallback = new AreaCallback(this,
				callback);
		Rect rect = captureView.getCaptureRect();
		Rect titleRect = new Rect();
		titleLayout.getGlobalVisibleRect(titleRect);
		// 截取框位于标题栏下方，屏幕坐标需加上标题栏高度
		int titleHeight = titleRect.bottom - titleRect.top;
		// Example: a capture rect with left 40, top 100, right 680 and bottom 900, plus a 96-pixel
		// title bar, gives screen points (40, 996) and (680, 196).
		LcLatlng pt1 = mapManager.fromScreenLocation(new Point(rect.left, rect.bottom
				+ titleHeight));
		// Both reverseGeocode calls feed the same AreaCallback; they differ only in the point and
		// the second argument, 0 for the lower-left corner and 1 for the upper-right corner.
		LcLatlng pt2 = mapManager.fromScreenLocation(new Point(rect.right, rect.top
				+ titleHeight));
		// left bottom
		GeoSearchManager.reverseGeocode(0, 0, pt1, areaCallback);
		// right top
		GeoSearchManager.reverseGeocode(0, 1, pt2, areaCallback);
	}

	int cornerIndex = 0;
	LcLatlng cornerOne = null;
	LcLatlng cornerTwo = null;

	@Override
	public void onMessageReceive(Object source, int what, final Object... args) {
		String status = args[0].toString();
		switch (what) {
		case 6:
				// 车辆位置
				if (status.equals("suc")){
					@SuppressWarnings("unchecked")
					Map<String,String> latlng = (Map<String, String>) args[1];
					if (latlng != null) {
						carLatlng = new LcLatlng(latlng.get("Latitude"),
								latlng.get("Longitude"));
						if (mapManager != null) {
							mapManager.addMarker(false, carLatlng,
									R.drawable.map_my_car);
							mapManager.moveCamera( false, carLatlng);
						}
							mapManager.setCarLocation(carLatlng);
					}
				} else {
					// With no car position the screen falls back to locating the device.
					Toast.makeText(this, "没有车辆位置", Toast.LENGTH_SHORT).show();
					startLocating();
				}
			break;
		case 21:
			// 当前城市
			if (args != null && args.length > 0) {
				LocationResult result = (LocationResult)args[0];
				cityName = result.getCityName();
				// An empty city from the message falls back to the default, so searches keep a
				// city to work in.
				if (StringUtils.isEmpty(cityName)) {
					cityName = "深圳";
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showSearchResults(MapPopupInfo info) {
		// The popup is created on first use and reused afterwards; clear drops the previous list
		// before the new data is set.
		if (searchPopup == null) {
			searchPopup = new SearchPopupView(searchLayout, context, this);
		}
		searchPopup.clear();
		searchPopup.setData(info);
		// show(1) displays full results, the mode onSearchItemSelected handles as case 1;
		// showSuggestions uses 0 instead.
		searchPopup.show(1);
	}


	@Override
	public void showNoResultToast() {
		Toast.makeText(this, "没搜到结果!", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void showSuggestions(MapPopupInfo info) {
		if (searchPopup == null) {
			searchPopup = new SearchPopupView(searchLayout, context, this);
		}
		searchPopup.clear();
		searchPopup.setData(info);
		searchPopup.show(0);
	}


	@Override
	public void onSearchItemSelected(LocationSuggestion item, int mode) {
		switch (mode) {
		case 0:
			// Set before setText so the watcher run it triggers performs a POI search in the
			// suggestion's city. If the previous text contains the new name, the watcher clears
			// the flag and asks for suggestions instead.
			fromSuggestion = true;
			cityName = item.getCity();
			searchInput.setText(item.getName());
			break;
		case 1:
			confirmIcon.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.GONE );
			// Set before setText so the watcher does not search again for the chosen place's own
			// name.
			locationSelected = true;
			LocationResult result = new LocationResult();
			result.setAddress(item.getName());
			LcLatlng latLng = new LcLatlng(item.getLatitude(), item.getLongitude());
			result.setLclatlng(latLng);
			// A result without a name shows its address in the input instead.
			if (StringUtils.isEmpty(item.getName())) {
				searchInput.setText(item.getAddress());
			} else {
				searchInput.setText(item.getName());
			}
			// Earlier overlays are removed so only the chosen place carries a marker.
			mapManager.clearOverlays();
			mapManager.addMarker(false, latLng,
					R.drawable.share_city_select);
			mapManager.moveCamera(false, latLng);
			break;
		}
	}

	/** 搜索框输入字符监听 */
	class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Saved before every edit so afterTextChanged can tell a deletion from an addition.
			lastSearchText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String searchText = s.toString();
			/** 上次文本包含当前文本，说明是用户删除引起的变化 */
			if (lastSearchText != null && lastSearchText.contains(searchText)) {
				// Going from 深圳湾 to 深圳 clears the flag, so the shorter text asks for suggestions
				// again. Unchanged text is handled the same way.
				fromSuggestion = false;
			}
			// Non-empty text shows the clear icon and may search; empty text only hides the icon.
			if (searchText != null && searchText.length() > 0) {
				searchClearIcon.setVisibility(View.VISIBLE);
				if (!fromSuggestion) {
					mapManager.requestSuggestion(cityName, searchText);
				} else {
					if (!locationSelected) {
						mapManager.searchPoi(cityName, searchText);
					}
				}
			} else {
				searchClearIcon.setVisibility(View.GONE);
			}

		}
	}
}
