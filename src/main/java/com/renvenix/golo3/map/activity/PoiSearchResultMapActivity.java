/*
 * Map counterpart of the place result list, titled with the keywords from the starting Intent. It
 * has buttons to re-locate and to zoom in or out. onCreate wires the buttons and an empty
 * map-state listener, starts locating, registers this class for marker clicks and prepares
 * navigation. A marker click starts walking navigation from the stored location result to the
 * marker, and the right title button returns to the list screen. showResults draws one marker per
 * search result and zooms to fit them.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchResultMapActivity extends GoloMapBaseActivity implements
		MarkerClickListener {
	ImageButton posButton;
	private ImageButton bigButton;
	private ImageButton smallButton;
	/**
	 * Stays empty if the Intent has no keywords extra. It is shown as the title and passed back to
	 * the list screen.
	 */
	String keywords = "";
	int searchRadius = 5000;
	int pageIndex = 0;
	int pageSize = 20;
	Context mapContext;
	/**
	 * Start point for marker navigation. onMarkerClick does nothing while this is null.
	 */
	LocationResult locationResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapContext = this;
		if (getIntent().hasExtra("keywords")) {
			keywords = getIntent().getStringExtra("keywords");
		}
		initSubView(keywords, R.layout.poi_search_result_layout, com.renvenix.golo3.map.R.drawable.titlebar_list_icon);

		posButton = (ImageButton) findViewById(R.id.pos);
		bigButton = (ImageButton) findViewById(R.id.big);
		smallButton = (ImageButton) findViewById(R.id.small);
		super.mapManager.setMapLoadedListener(new GoloMapLoadedListener() {
			@Override
			public void onMapLoaded() {
			}
		});
		// Locating is enabled before the buttons are wired and startLocating runs. The pos button
		// later calls startLocating again.
		setLocateEnabled(true);
		addMapListeners();
		startLocating();

		mapManager.setMarkerClickListener(this);
		LoadingDialog.show(mapContext, com.renvenix.golo3.map.R.string.string_loading);
		// 初始化导航manager
		naviInfo = new MapUriDescriptionInfo();
		naviManager = new NaviManager(this, mapManager.getMapType());
	}

	private void addMapListeners() {
		// The three buttons share this activity's onClick, which dispatches on the view id.
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		setMapStateListener(new MapStateListener() {
			@Override
			public void onMapDrag() {
			}

			@Override
			public void onMapHasScaled() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The click is reported to NBSEventTrace before the switch. Ids other than the three
		// buttons are ignored.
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
		}
	}

	@Override
	protected void rightClick(int rightId) {
		Intent intent = new Intent(this, PoiSearchResultListActivity.class);
		intent.putExtra("keywords", keywords);
		skipActivity(this, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocating();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	private NaviManager naviManager = null;
	private MapUriDescriptionInfo naviInfo;

	@Override
	public void onMarkerClick(int resourceId, String name, LcLatlng lclatlng) {
		// The start point, city and address all come from locationResult. The clicked marker's
		// LcLatlng is relabelled and typed in place and used as the end point, in walking mode.
		if (locationResult != null && locationResult.getLclatlng() != null) {
			LcLatlng slc = locationResult.getLclatlng();
			slc.setDescription(resources.getString(R.string.map_navi_start_address));
			slc.setType(LcLatlng.MAP_POINT_BD09);
			naviInfo.setsPoint(slc);
			LcLatlng elc = lclatlng;
			elc.setDescription(getString(R.string.map_navi_end_address));
			elc.setType(LcLatlng.MAP_POINT_BD09);
			naviInfo.setePoint(elc);
			naviInfo.setCityName(locationResult.getCityName());
			naviInfo.setsAddress(locationResult.getAddress());
			naviInfo.setLineType("0");
			naviInfo.setMode("walking");
			naviInfo.setSrc("golo");
			naviManager.startNavi(naviInfo);
		}
	}

	private void showResults(int resourceId, MapPopupInfo model) {
		// Null or empty results leave the existing markers untouched. Otherwise all markers are
		// cleared before the new set is drawn.
		if (model != null && model.getResults() != null && model.getResults().size() != 0) {
			if (mapManager != null) {
				mapManager.clearMarkers();
			}

			// One options object serves every marker. Only its position and index (the list index
			// i) change before each addMarker call.
			CarMarkerOptions markerOptions = new CarMarkerOptions();

			markerOptions.setIcon(resourceId);
			List<LcLatlng> lcLatlngs = new ArrayList<LcLatlng>();
			LcLatlng lcLatlng;
			for (int i = 0; i < model.getResults().size(); i++) {
				lcLatlng = new LcLatlng();
				lcLatlng.setLatitude(((LocationSuggestion) model.getResults().get(i)).getLatitude());
				lcLatlng.setLongitude(((LocationSuggestion) model.getResults().get(i)).getLongitude());

				markerOptions.setPosition(lcLatlng);
				markerOptions.setIndex(i);
				mapManager.addMarker(markerOptions);
				lcLatlngs.add(lcLatlng);
			}
			// The device location is appended after the result points, so zoomToPoints fits both;
			// three results give four points.
			if (locationResult != null)
				lcLatlngs.add(locationResult.getLclatlng());
			moveToLocation(locationResult);
			mapManager.zoomToPoints(false, lcLatlngs);

		}
	}

}
