package com.renvenix.golo3.map.logic.control;

import com.baidu.mapapi.map.MapStatus;
import com.renvenix.golo3.map.manager.MapCallbacks;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Map moved: when the fragment keeps its zoom in preferences, the zoom the user left the map at
 * is saved under the fragment's key (read back through getZoom).
 */
class MapStatusHandler implements MapCallbacks.MapStatusListener {

	private final GoloMapBaseFragment fragment;

	MapStatusHandler(GoloMapBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChange(boolean flat, MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		if (mapStatus != null && fragment.preferences != null && !StringUtils.isEmpty(fragment.preferenceKey)) {
			fragment.preferences.putFloat(fragment.preferenceKey, mapStatus.zoom);
		}
	}
}
