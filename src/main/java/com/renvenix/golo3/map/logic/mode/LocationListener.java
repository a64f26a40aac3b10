package com.renvenix.golo3.map.logic.mode;

/**
 * 地图搜索和定位结果监听：一页 POI 结果、没有找到，以及交给地图的定位结果。Every method has an
 * empty default; a screen overrides the ones it shows.
 */
public interface LocationListener {

	default void onPoiResult(MapPopupInfo info) {
	}

	default void onPoiNotFound() {
	}

	/** A location fix handed to the map; success is false when there is none. */
	default void onLocated(boolean success, LocationResult result) {
	}

	/**
	 * 输入提示和搜索结果的显示：onSuggestionResult gets null when there is no suggestion.
	 */
	interface MapSearchCallback {
		default void onSuggestionResult(MapPopupInfo info) {
		}

		default void showSearchPopup(MapPopupInfo info) {
		}

		default void showRoutePopup(MapPopupInfo info) {
		}
	}
}
