// Stand-in for the Baidu Map SDK: a support-library fragment that holds a MapView, declared in
// layouts or made with newInstance(options).
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a MapView from the given options along with its view, passes resume, pause, saving and
 * destroy on to it, and drops it with the view.
 */
public class SupportMapFragment extends Fragment {

	private MapView mapView;
	private BaiduMapOptions options;

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance(BaiduMapOptions options) {
		SupportMapFragment fragment = new SupportMapFragment();
		fragment.options = options;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = new MapView(getActivity(), options);
		mapView.onCreate(getActivity(), savedInstanceState);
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mapView != null) {
			mapView.onDestroy();
		}
		mapView = null;
	}

	/** Null until the fragment has made its view. */
	public BaiduMap getBaiduMap() {
		return mapView == null ? null : mapView.getMap();
	}

	public MapView getMapView() {
		return mapView;
	}
}
