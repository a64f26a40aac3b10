/*
 * Implements four Baidu SDK callback interfaces with empty bodies on top of BaseLogic, so one
 * object can be registered for map load, camera change, POI search and offline map events, and a
 * subclass overrides only the callbacks it needs.
 */
package com.renvenix.golo3.map.manager.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.renvenix.golo3.tools.BaseLogic;

/**
 * 百度地图事件的接收者：地图加载、地图状态变化、POI 搜索结果和离线地图状态。All methods do nothing
 * here; a subclass overrides the events it passes on (through fireEvent or its own listeners).
 */
public class BaiduMapEventListener extends BaseLogic implements BaiduMap.OnMapLoadedCallback,
		BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener, MKOfflineMapListener {

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	}

	/**
	 * The SDK's offline callback; OfflineMapManager, for example, reads state as a city id when
	 * type is a download update.
	 */
	@Override
	public void onGetOfflineMapState(int type, int state) {
	}
}
