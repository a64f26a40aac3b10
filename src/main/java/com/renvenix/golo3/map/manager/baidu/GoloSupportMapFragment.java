/*
 * Makes its own MapView from the stored options in onCreateView and forwards resume, pause and
 * destroy to it. getBaiduMap and getMap return that view's map, so both are null before
 * onCreateView and after onDestroyView. The load callback is kept in a field and attached when the
 * view is made and also when it is set afterwards.
 */
package com.renvenix.golo3.map.manager.baidu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.SupportMapFragment;

/**
 * 地图碎片：用给定的地图参数建立地图视图，地图建好后通知 setMapLoadedCallback 设置的回调。
 */
public class GoloSupportMapFragment extends SupportMapFragment {

	private BaiduMapOptions options;
	private MapView mapView;
	private BaiduMap.OnMapLoadedCallback mapLoadedCallback;

	public GoloSupportMapFragment() {
	}

	/**
	 * The no-argument constructor leaves options null, and the MapView is then made with null
	 * options.
	 */
	public GoloSupportMapFragment(BaiduMapOptions options) {
		this.options = options;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = new MapView(getActivity(), options);
		mapView.onCreate(getActivity(), savedInstanceState);
		// A callback set before the view existed is attached here.
		if (mapLoadedCallback != null && mapView.getMap() != null) {
			mapView.getMap().setOnMapLoadedCallback(mapLoadedCallback);
		}
		return mapView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mapView != null) {
			mapView.onDestroy();
		}
		// Nulled so getBaiduMap returns null afterwards; a later onCreateView makes a new MapView.
		mapView = null;
	}

	/** Told once the map has loaded; set it before the fragment makes its view. */
	public void setMapLoadedCallback(BaiduMap.OnMapLoadedCallback callback) {
		this.mapLoadedCallback = callback;
		// When the view already exists the callback is attached at once as well.
		if (mapView != null && mapView.getMap() != null) {
			mapView.getMap().setOnMapLoadedCallback(callback);
		}
	}

	@Override
	public BaiduMap getBaiduMap() {
		return mapView == null ? null : mapView.getMap();
	}

	@Override
	public MapView getMapView() {
		return mapView;
	}

	/** The map; null until the fragment has made its view. */
	public BaiduMap getMap() {
		return getBaiduMap();
	}
}
