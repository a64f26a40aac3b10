package com.renvenix.golo3.map.manager;

import com.baidu.mapapi.map.MapStatus;

/**
 * 地图事件回调，由 MapListener 转发。
 */
public class MapCallbacks {

	/** 地图加载完成 */
	public interface MapLoadedListener {
		void onMapLoaded();
	}

	/**
	 * 地图状态变化。onMapStatusChange gets false first for a tilted or rotated map, then true.
	 */
	public interface MapStatusListener {
		void onMapStatusChangeStart(MapStatus mapStatus);

		void onMapStatusChange(boolean flat, MapStatus mapStatus);

		void onMapStatusChangeFinish(MapStatus mapStatus);
	}

	/** 离线地图状态 */
	public interface OfflineMapListener {
		void onOfflineMapState(int type, int state);
	}
}
