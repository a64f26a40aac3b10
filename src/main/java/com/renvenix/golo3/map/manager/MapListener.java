/*
 * Receives map events from the base event listener and passes them on to one map-loaded, one
 * status and one offline listener, plus any number of extra map-loaded listeners. Search and
 * offline results also go through the inherited fireEvent. The overloads taking BaiduMap callback
 * types wrap them in MapCallbacks adapters, so either style fills the same single slot.
 */
package com.renvenix.golo3.map.manager;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.renvenix.golo3.map.manager.baidu.BaiduMapEventListener;
import com.renvenix.golo3.tools.LogUtils;

public class MapListener extends BaiduMapEventListener {

    /**
     * Single slots replaced by the setters; while one is null its events go unreported.
     */
    private MapCallbacks.MapLoadedListener mapLoadedListener;
    private MapCallbacks.MapStatusListener mapStatusListener;
    private MapCallbacks.OfflineMapListener offlineMapListener;

    /**
     * The context is not kept.
     */
    public MapListener(Context context) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (mapStatusListener != null) mapStatusListener.onMapStatusChangeStart(mapStatus);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    	LogUtils.d("MapListener","onMapStatusChange");
        // A tilted or rotated map reports twice per change, first with false and then with true; a
        // flat map reports once with true. Example: rotate 30 gives (false, status) then (true,
        // status).
        if ((mapStatus.overlook != 0) || (mapStatus.rotate != 0)) {
            if (mapStatusListener != null) mapStatusListener.onMapStatusChange(false, mapStatus);
        }
        if (mapStatusListener != null) mapStatusListener.onMapStatusChange(true, mapStatus);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStatusListener != null) mapStatusListener.onMapStatusChangeFinish(mapStatus);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // POI results go only through the inherited fireEvent, with an event code and the result.
        fireEvent(this, 4, poiDetailResult);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        fireEvent(this, 5, poiResult);
    }

    @Override
    public void onMapLoaded() {
    	LogUtils.d("MapListener", "onMapLoaded");
        // The primary listener runs first, then the extra listeners in the order they were added.
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        for (MapCallbacks.MapLoadedListener extra : extraLoadedListeners) {
            extra.onMapLoaded();
        }
    }

    /** Screens' own map-loaded listeners, told after the base screen's. */
    private final java.util.List<MapCallbacks.MapLoadedListener> extraLoadedListeners = new java.util.ArrayList<MapCallbacks.MapLoadedListener>();

    public void addMapLoadedListener(MapCallbacks.MapLoadedListener listener) {
        // Null and already-added listeners, compared by equals, are skipped, so each one is told
        // once per load.
        if (listener != null && !extraLoadedListeners.contains(listener)) {
            extraLoadedListeners.add(listener);
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
    	LogUtils.e("scw","离线地图回调");
        fireEvent(this, 6, type, state);
        // Offline state goes to fireEvent first, then to the offline listener if one is set.
        if (offlineMapListener != null) offlineMapListener.onOfflineMapState(type, state);
    }

    public void setMapLoadedListener(MapCallbacks.MapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setMapStatusListener(MapCallbacks.MapStatusListener listener) {
        mapStatusListener = listener;
    }

    /**
     * Wraps the BaiduMap callback in a MapLoadedListener that takes the same slot as the other
     * overload; passing null clears it.
     */
    public void setMapLoadedListener(final BaiduMap.OnMapLoadedCallback callback) {
        mapLoadedListener = callback == null ? null : new MapCallbacks.MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                callback.onMapLoaded();
            }
        };
    }

    public void setMapStatusListener(final BaiduMap.OnMapStatusChangeListener listener) {
        mapStatusListener = listener == null ? null : new MapCallbacks.MapStatusListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                listener.onMapStatusChangeStart(mapStatus);
            }

            @Override
            public void onMapStatusChange(boolean flat, MapStatus mapStatus) {
                // Only the calls flagged true are passed on, so the BaiduMap listener sees each
                // status change once even when the map is tilted or rotated.
                if (flat) listener.onMapStatusChange(mapStatus);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                listener.onMapStatusChangeFinish(mapStatus);
            }
        };
    }
}
