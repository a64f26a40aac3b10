package com.renvenix.golo3.map.logic.mode;

/**
 * 地图标注点击：标注的 zIndex、标题和位置。The screens name the callback in several ways; each
 * overrides the one it uses. The map calls onMarkerClick, whose default passes the click to all
 * the other names.
 */
public interface MarkerClickListener {

	default void onMarkerClick(int index, String title, LcLatlng latlng) {
		onMapItemClick(index, title, latlng);
		onLocationItemClick(index, title, latlng);
		onLocationChanged(index, title, latlng);
		showEndpointMarker(index, title, latlng);
	}

	default void onMapItemClick(int index, String title, LcLatlng latlng) {
	}

	default void onLocationItemClick(int index, String title, LcLatlng latlng) {
	}

	default void onLocationChanged(int index, String title, LcLatlng latlng) {
	}

	default void showEndpointMarker(int index, String title, LcLatlng latlng) {
	}
}
